/*
 * Turns GreedyGame interstitial events into the shared helper's notifications under the source tag
 * "GG". A load failure clears the loading flag and the ad, logs the error, then reports failure
 * code 3. A failed show and a close both drop the ad and are reported as a dismissal. A completed
 * load and an opened ad notify loaded and shown.
 */
package ads.interstitial;

import android.util.Log;

import app.util.Analytics;

public class GreedyGameListener implements com.greedygame.core.interstitial.general.GGInterstitialEventsListener {
    public final GreedyGameHelper helper;

    public GreedyGameListener(GreedyGameHelper helper) {
        this.helper = helper;
    }

    // Called when the ad fails to load.
    @Override
    public void onAdLoadFailed(com.greedygame.core.models.general.AdErrors adErrorInfo) {
        helper.loading = false;
        helper.ad = null;
        // Wrapped so that a throw while building or logging the error text cannot skip the failure
        // notification.
        try {
            String value = adErrorInfo.toString();
            Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds  InterstitialFailed::" + value);
            Analytics.logEvent("Advertise", "Adx",
                    "SDKx-AdFail " + value);
        } catch (Exception | Error e) {
        }
        helper.notifyFailed("GG", 3);
    }


    // Called when the ad fails to show.
    @Override
    public void onAdShowFailed() {
        Log.i("CustomAdsHelper GGAds  onAdLoaded", "CustomAdsHelper GGAds  onAdClosed");
        Log.i("CustomAdsHelper GGAds  onAdClosed", "onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        // A failed show is reported as a dismissal, so the listener gets the same end-of-ad event
        // as after a normal close.
        helper.ad = null;
        helper.notifyDismissed("GG");
    }

    @Override
    public void onAdClosed() {
        Log.i("CustomAdsHelper GGAds  onAdLoaded", "CustomAdsHelper GGAds  onAdClosed");
        Log.i("CustomAdsHelper GGAds  onAdClosed", "onAdClosed");
        Log.d("TAG", "The ad was dismissed.");
        helper.ad = null;
        helper.notifyDismissed("GG");
    }

    @Override
    public void onAdLoaded() {
        helper.loading = false;
        Analytics.logEvent("Advertise", "Adx", "SDKx-AdLoaded");
        helper.notifyLoaded("GG");
        Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds  InterstitialLoaded");
    }

    @Override
    public void onAdOpened() {
        Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds  InterstitialShown");
        Analytics.logEvent("Advertise", "Adx", "SDKx-AdOpen");
        helper.notifyShown("GG");
    }
}
