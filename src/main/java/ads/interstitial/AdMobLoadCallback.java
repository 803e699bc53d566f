/*
 * Takes the result of an AdMob interstitial load and records it on the shared helper under the
 * source tag "AM". On success it stores the ad, clears the loading flag, attaches a full-screen
 * callback and notifies the listener. On failure it clears the ad and the flag, logs the error and
 * reports failure code 3.
 */
package ads.interstitial;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.Analytics;

public class AdMobLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobHelper helper;

    public AdMobLoadCallback(AdMobHelper helper){
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Handle the error
        helper.loading = false;
        helper.ad = null;
        // The logging is wrapped so that a throw from toString or from analytics cannot skip the
        // failure notification.
        try {
            String value = loadAdError.toString();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdFailedToLoad:" + value);
            Analytics.logEvent("Advertise", "admob",
                    "AdFail : " + value);
        } catch (Exception | Error e) {
        }
        helper.notifyFailed("AM", 3);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The helper's ad reference will be null until
        // an ad is loaded.
        helper.ad = interstitialAd;
        helper.loading = false;
        // The callback is attached before notifying, so a show started from onAdLoaded already
        // reports dismissal and display back here.
        interstitialAd.setFullScreenContentCallback(new AdMobFullScreenCallback(this));
        Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdLoad");
        Analytics.logEvent("Advertise", "admob", "CustomAdsHelper Admob  Ad Load");
        helper.notifyLoaded("AM");
        super.onAdLoaded(interstitialAd);
    }
}
