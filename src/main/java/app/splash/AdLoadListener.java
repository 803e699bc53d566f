/*
 * Drives the splash screen from ad events, always logging the placement to Analytics. A loaded ad
 * cancels the timeouts and proceeds without setting skipRequested. A failed or closed ad detaches
 * this listener from CustomAdsHelper, clears the helper's state, sets skipRequested and proceeds.
 * An opened ad marks an ad pending app-wide and cancels the timeouts, without proceeding.
 */
package app.splash;

import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import app.ads.AdsListener;
import app.ads.CustomAdsHelper;
import app.util.Analytics;
import app.util.WallpaperUtils;

public class AdLoadListener implements AdsListener {

    public final SplashScreenActivity activity;

    public AdLoadListener(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String placement) {
        SplashScreenActivity.cancelTimeouts(activity);
        activity.proceedToNextScreen();
        Log.i("Custom onAdLoaded", "Custom Splash onAdLoaded");
        Analytics.logEvent("Splash_Ad_New", "Action", "onAdLoaded_" + placement);
    }

    @Override
    public void onAdOpenSuccess(String placement) {
        // Nothing here calls proceedToNextScreen. Moving on after a shown ad comes from
        // onAdClosed.
        ForeverPicApplication.isAdPending = true;
        SplashScreenActivity.cancelTimeouts(activity);
        Analytics.logEvent("Splash_Ad_New", "Action", "onAdOpen_" + placement);
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdFailedToLoad(String placement, int errorCode, String errorMessage) {
        // Same teardown as onAdClosed, with timeouts also cancelled because no ad will be shown.
        CustomAdsHelper.getInstance(activity).listener = null;
        CustomAdsHelper.clearState();
        SplashScreenActivity.cancelTimeouts(activity);
        try {
            // An empty message is replaced so the logged event has text. Any Exception or Error
            // while logging is dropped, so the screen still proceeds.
            if (WallpaperUtils.isEmptyString(errorMessage)) {
                errorMessage = "Fail to load Ads";
            }
            Log.i("Custom", "Custom ads: onAdFailedToLoad:" + errorMessage);
            Analytics.logEvent("Splash_Ad_New", "Action", "onAdFailedToLoad:" + errorMessage);
        } catch (Exception | Error ignored) {
        }
        // Set before proceeding, as in onAdClosed. onAdLoaded proceeds without it.
        activity.skipRequested = true;
        activity.proceedToNextScreen();
    }

    @Override
    public void onAdClosed(String placement) {
        CustomAdsHelper.getInstance(activity).listener = null;
        CustomAdsHelper.clearState();
        Log.d("TAG", "The ad was dismissed.");
        activity.skipRequested = true;
        activity.proceedToNextScreen();
        Log.i("Custom onAdLoaded", "Custom onAdClosed");
    }
}
