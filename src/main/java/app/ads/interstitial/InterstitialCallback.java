/*
 * Relays IronSource interstitial events to the current ad request, which is held in manager.ad and
 * cast to an InterstitialAdListener. Every handler does nothing while manager.ad is null, so
 * events that arrive after a request has ended are ignored. A load failure logs analytics and
 * posts a retry or fallback task on a UI thread. A close or a failed show calls the application's
 * close callback. Load failure, close and show failure each clear manager.ad.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import app.wallpaper.AdFallbackTask;
import lib.wallpaper.app.core.AdRetryTask;
import app.wallpaper.InterstitialAdListener;
import app.util.Analytics;
import app.util.WallpaperUtils;

public class InterstitialCallback implements InterstitialListener {

    public final InterstitialManager manager;

    public InterstitialCallback(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInterstitialAdReady() {
        // manager.ad must really be an InterstitialAdListener, or this cast throws
        // ClassCastException.
        if (manager.ad != null) {
            ((InterstitialAdListener) manager.ad).onAdLoaded();
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        if (manager.ad != null) {
            ironSourceError.getErrorCode();
            String errorMessage = ironSourceError.getErrorMessage();
            InterstitialAdListener listener = (InterstitialAdListener) manager.ad;
            // An empty message is replaced so the analytics and log lines always carry text.
            if (WallpaperUtils.isEmptyString(errorMessage)) {
                errorMessage = "Error Not Received";
            }
            Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdFail " + errorMessage);
            Log.i("Application", "DownloadAd InterstitialFailed " + errorMessage);
            Log.i("FB", "FB InterstitialFailed::" + errorMessage);
            Analytics.logEvent("Downlaod Ad", "download_GG_ads", "onAdRequest");
            // Continue on the ad's own activity if it is still alive, else on the home screen
            Activity activity = listener.activity;
            if (activity != null && !activity.isFinishing()) {
                listener.activity.runOnUiThread(new AdRetryTask(listener));
            } else {
                Activity homeActivity = HomeActivity.instance;
                // If the home screen is also gone or finishing, nothing is posted, and the failure
                // only clears the request below.
                if (homeActivity != null && !homeActivity.isFinishing()) {
                    HomeActivity.instance.runOnUiThread(new AdFallbackTask(listener));
                }
            }
            // The posted task keeps its own reference to the listener, so clearing here is safe
            // for it and turns this request's later events into no-ops.
            manager.ad = null;
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        if (manager.ad != null) {
            Log.i("Application", "DownloadAd onAdOpen");
            Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdOpen");
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        if (manager.ad != null) {
            Log.i("FB", "FB InterstitialDismissed");
            ForeverPicApplication app = ForeverPicApplication.instance;
            // The application instance or its close callback may be absent; the dismissal is then
            // only logged.
            if (app != null && app.closeCallback != null) {
                app.closeCallback.onDismissed();
            }
            manager.ad = null;
        }
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        if (manager.ad != null) {
            Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdOpenSuccess");
        }
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A failed show is handled like a dismissal, so the caller continues as if the ad had
        // closed.
        if (manager.ad != null) {
            Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdOpenFail");
            Log.i("FB", "FB InterstitialDismissed");
            ForeverPicApplication app = ForeverPicApplication.instance;
            if (app != null && app.closeCallback != null) {
                app.closeCallback.onDismissed();
            }
            manager.ad = null;
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        if (manager.ad != null) {
            Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdClick");
        }
    }
}
