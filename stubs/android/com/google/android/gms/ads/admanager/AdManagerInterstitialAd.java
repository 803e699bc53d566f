// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An Ad Manager interstitial. Every load ends in the callback's onAdFailedToLoad, posted to the
 * main looper.
 */
public abstract class AdManagerInterstitialAd extends InterstitialAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest adManagerAdRequest, final AdManagerInterstitialAdLoadCallback loadCallback) {
        Log.i("Ads", "AdManagerInterstitialAd.load(" + adUnitId + "): no ad network, failing");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill: no ad network in this build", "com.google.android.gms.ads"));
            }
        });
    }
}
