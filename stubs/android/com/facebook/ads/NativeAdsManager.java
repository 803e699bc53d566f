// Stand-in for Facebook Audience Network SDK (not served by Maven Central): only what this app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Loads a number of native ads for one placement. No ad network is reachable in this build: a
 * load never succeeds and ends in the listener's onAdError, posted to the main looper (the
 * listener set by then receives it, as the app sets it after calling loadAds).
 */
public class NativeAdsManager {
    private final String placementId;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
    }

    public boolean isLoaded() {
        return false;
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    /** The next ad to show; null, since none is ever loaded. */
    public NativeAd nextNativeAd() {
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        Log.i("Ads", "NativeAdsManager.loadAds(" + placementId + "): no ad network, failing");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "No fill: no ad network in this build"));
                } else {
                    Log.w("Ads", "NativeAdsManager " + placementId + " has no listener: its failure reaches no one");
                }
            }
        });
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
