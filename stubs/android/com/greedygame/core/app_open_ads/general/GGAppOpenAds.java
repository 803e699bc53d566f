// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.app_open_ads.general;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.general.AdErrors;

/**
 * App-open ads (one shared slot). No ad network is reachable in this build: no ad is ever
 * loaded, each loadAd ends in the listener's onAdLoadFailed, posted to the main looper, and show
 * shows nothing (onAdShowFailed).
 */
public final class GGAppOpenAds {
    private static AppOpenAdsEventsListener listener;
    private static AdOrientation orientation = AdOrientation.PORTRAIT;

    private GGAppOpenAds() {
    }

    public static void setListener(AppOpenAdsEventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void setOrientation(AdOrientation adOrientation) {
        orientation = adOrientation;
    }

    public static boolean isAdLoaded() {
        return false;
    }

    public static void loadAd(String unitId) {
        Log.i("GreedyGameAds", "GGAppOpenAds.loadAd(" + unitId + "): no ad network, failing");
        final AppOpenAdsEventsListener l = listener;
        if (l == null) {
            Log.w("GreedyGameAds", "GGAppOpenAds has no listener: its failure reaches no one");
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

    public static void show() {
        final AppOpenAdsEventsListener l = listener;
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
}
