package ads.interstitial;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.util.Analytics;

/**
 * Reports show, dismiss and failed-show events of a loaded Ad Manager interstitial to the shared
 * helper, tagged with source "ADM".
 */
public class AdManagerFullScreenCallback extends FullScreenContentCallback {
    public final AdManagerLoadCallback loadCallback;

    public AdManagerFullScreenCallback(AdManagerLoadCallback loadCallback){
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        Log.d("TAG", "The ad was dismissed.");
        // The ad is cleared before listeners are told, so a listener that starts a new load or
        // checks the helper finds no used ad.
        loadCallback.helper.ad = null;
        Log.i("CustomAdsHelper AdManager  onAdLoaded", "CustomAdsHelper AdManager  onAdClosed");
        loadCallback.helper.notifyDismissed("ADM");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        Log.d("TAG", "The ad failed to show.");
        loadCallback.helper.ad = null;
        // Only the logging is guarded; the dismiss notice below still runs if building or logging
        // the error text throws.
        try {
            String value = adError.toString();
            Log.i("CustomAdsHelper AdManager ", "CustomAdsHelper AdManager  ads: onAdFailedToLoad:" + value);
            Analytics.logEvent("Advertise", "admanager",
                    "onAdFailedToShow : " + value);
        } catch (Exception | Error e) {
        }
        // A failed show goes through the same dismiss notice as a normal close.
        loadCallback.helper.notifyDismissed("ADM");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", "admanager", "CustomAdsHelper AdManager  Ad Open");
        loadCallback.helper.notifyShown("ADM");
        super.onAdShowedFullScreenContent();
    }
}
