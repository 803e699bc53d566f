/*
 * Takes the result of an Ad Manager interstitial load and records it on the shared helper under
 * the source tag "ADM". On success it stores the ad, clears the loading flag, attaches a
 * full-screen callback and notifies the listener. On failure it clears the ad and the flag, logs
 * the error and reports failure code 3, which the listener receives later on the main thread.
 */
package ads.interstitial;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import app.util.Analytics;

public class AdManagerLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final AdManagerHelper helper;

    public AdManagerLoadCallback(AdManagerHelper helper){
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Handle the error
        helper.loading = false;
        helper.ad = null;
        // The logging is wrapped so that a throw from toString or from analytics cannot skip the
        // failure notification below.
        try {
            String value = loadAdError.toString();
            Log.i("CustomAdsHelper AdManager ", "CustomAdsHelper AdManager  ads: onAdFailedToLoad:" + value);
            Analytics.logEvent("Advertise", "admanager",
                    "AdFail : " + value);
        } catch (Exception | Error e) {
        }
        helper.notifyFailed("ADM", 3);
    }

    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
        // The helper's ad reference will be null until
        // an ad is loaded.
        helper.ad = interstitialAd;
        helper.loading = false;
        // The callback is attached before the listener is notified, so a show started from the
        // loaded notification already reports back to this helper.
        interstitialAd.setFullScreenContentCallback(new AdManagerFullScreenCallback(this));
        Log.i("CustomAdsHelper AdManager ", "CustomAdsHelper AdManager  ads: onAdLoad");
        Analytics.logEvent("Advertise", "admanager", "CustomAdsHelper AdManager  Ad Load");
        helper.notifyLoaded("ADM");
        super.onAdLoaded(interstitialAd);
    }
}
