package app.wallpaper;

import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

/**
 * Run on the home screen when the IronSource download interstitial failed to load and the ad's
 * own activity is gone: requests the GreedyGame download interstitial there instead. If
 * GreedyGame is not ready, the download ad is given up and no longer counts as loading.
 */
public class AdFallbackTask implements Runnable {
    public final InterstitialAdListener listener;

    public AdFallbackTask(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (ForeverPicApplication.isGreedyGameSdkReady() && HomeActivity.instance != null) {
            Log.i("Application", "DownloadAd retry with GG on home");
            ForeverPicApplication.loadGGInterstitial(HomeActivity.instance);
        } else {
            ForeverPicApplication.isDownloadAdLoading = false;
        }
    }
}
