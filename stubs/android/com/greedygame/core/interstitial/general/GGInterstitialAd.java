// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.interstitial.general;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.general.AdErrors;

/**
 * An interstitial for one ad unit. No ad network is reachable in this build: it is never loaded,
 * each loadAd ends in the listener's onAdLoadFailed, posted to the main looper, and show shows
 * nothing (onAdShowFailed).
 */
public class GGInterstitialAd {
    private final String unitId;
    private GGInterstitialEventsListener listener;

    public GGInterstitialAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setListener(GGInterstitialEventsListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void loadAd() {
        Log.i("GreedyGameAds", "GGInterstitialAd.loadAd(" + unitId + "): no ad network, failing");
        final GGInterstitialEventsListener l = listener;
        if (l == null) {
            Log.w("GreedyGameAds", "GGInterstitialAd " + unitId + " has no listener: its failure reaches no one");
            return;
        }
        final AdErrors cause = GreedyGameAds.isSdkInitialized() ? AdErrors.NO_FILL : AdErrors.SDK_NOT_INITIALIZED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdLoadFailed(cause);
            }
        });
    }

    public void show(Activity activity) {
        final GGInterstitialEventsListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdShowFailed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
