/*
 * Turns IronSource interstitial events into the shared helper's notifications under the source tag
 * "IS". No ad object is stored. Instead, after a close, a load failure or a failed show, the
 * listener is removed from IronSource, so a listener has to be registered again before further
 * events arrive. Ready and opened events notify loaded and shown, while show success and clicks
 * are ignored.
 */
package ads.interstitial;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import app.util.Analytics;

public class IronSourceListener implements InterstitialListener {
    public final IronSourceHelper helper;

    public IronSourceListener(IronSourceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            // Failures while removing the listener, including Errors, are ignored so that the
            // dismissal is still reported.
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {}
        Log.i("CustomAdsHelper AdsIS  onAdLoaded", "CustomAdsHelper AdsIS  onAdClosed");
        Log.d("TAG", "The ad was dismissed.");
        helper.notifyDismissed("IS");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        helper.loading = false;
        helper.loading = false;
        try {
            String value = error.toString();
            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialFailed::" + value);
            Analytics.logEvent("Advertise", "adIS",
                    "SDKx-AdFail " + value);
        } catch (Exception | Error e) {
        }
        helper.notifyFailed("IS", 3);
        // The listener is removed only after the failure is posted; the failure callback itself
        // runs later on the main thread.
        try {
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialShown");
        Analytics.logEvent("Advertise", "adIS", "SDKx-AdOpen");
        helper.notifyShown("IS");
    }

    @Override
    public void onInterstitialAdReady() {
        helper.loading = false;
        Analytics.logEvent("Advertise", "adIS", "SDKx-AdLoaded");
        helper.notifyLoaded("IS");
        Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialLoaded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        // A failed show removes the listener and is reported as a dismissal, the same as a close.
        try {
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {}
        Log.i("CustomAdsHelper AdsIS  onAdLoaded", "CustomAdsHelper AdsIS  onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        helper.notifyDismissed("IS");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdClicked() {

    }
}
