package lib.wallpaper.app.core;

import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;

import app.wallpaper.InterstitialAdListener;

/**
 * Run on the download ad's own activity after the IronSource download interstitial failed to
 * load: requests the GreedyGame download interstitial instead. If GreedyGame is not ready, the
 * download ad is given up and no longer counts as loading.
 */
public class AdRetryTask implements Runnable {
    public final InterstitialAdListener listener;

    public AdRetryTask(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (ForeverPicApplication.isGreedyGameSdkReady()) {
            Log.i("Application", "DownloadAd retry with GG");
            ForeverPicApplication.loadGGInterstitial(listener.activity);
        } else {
            ForeverPicApplication.isDownloadAdLoading = false;
        }
    }
}
