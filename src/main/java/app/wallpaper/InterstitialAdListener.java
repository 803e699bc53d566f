package app.wallpaper;

import android.app.Activity;
import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;

import app.util.AdWrapper;
import app.util.Analytics;

/**
 * A custom {@link AdWrapper} for the download interstitial ad: logs the load
 * event and clears the download ad loading flag.
 */
public final class InterstitialAdListener implements AdWrapper {

    public final Activity activity;

    public InterstitialAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdLoaded");
        Log.i("Application", "DownloadAd onAdLoaded");
        Log.i("EverPicApplication", "Interstitial ad is loaded and ready to be displayed!");
        // Cleared once the download interstitial has loaded, so the app no longer treats the
        // download ad as still loading.
        ForeverPicApplication.isDownloadAdLoading = false;
        Log.i("FB", "FB InterstitialLoaded");
    }
}
