/*
 * Holds the state and listener dispatch shared by the interstitial helpers: a loading flag that
 * the load listeners clear, and one AdsListener that receives loaded, shown, dismissed and failed
 * events tagged with a source string. Loaded, shown and dismissed events reach the listener on the
 * calling thread. A failure is posted to the main thread, through the application handler or, when
 * that is null, through the home activity. Each dispatch swallows any exception the listener
 * throws.
 */
package ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.ads.AdsListener;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

public class AdsHelperBase {
    /**
     * The load listeners clear this flag on both success and failure.
     */
    public boolean loading = false;
    public AdsListener callback;

    /**
     * A new listener replaces the previous one, so later events from any source reach only the
     * latest one.
     */
    public boolean setCallback(AdsListener callback) {
        try {
            this.callback = callback;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void notifyDismissed(String source) {
        try {
            if (callback != null) {
                callback.onAdClosed(source);
            }
        } catch (Exception e) {
        }
    }

    public void notifyFailed(String source, int error) {
        if (callback != null) {
            // Deliver the failure on the main thread, via the app handler or the home activity
            Handler handler = ForeverPicApplication.mainHandler;
            if (handler != null) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The callback is checked again inside the posted task because it
                                // may be cleared, for example by GreedyGameHelper.destroy, before
                                // the task runs.
                                if (callback != null) {
                                    callback.onAdFailedToLoad(source, error, "");
                                } else {
                                    Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                // Without the application handler, delivery falls back to the home activity's UI
                // thread. If that activity is also null, the failure is dropped without a log.
                Activity activity = HomeActivity.instance;
                if (activity != null) {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (callback != null) {
                                        callback.onAdFailedToLoad(source, error, "");
                                    } else {
                                        Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
        }
    }

    public void notifyLoaded(String source) {
        try {
            if (callback != null) {
                callback.onAdLoaded(source);
            }
        } catch (Exception e) {
        }
    }

    public void notifyShown(String source) {
        try {
            if (callback != null) {
                callback.onAdOpenSuccess(source);
            }
        } catch (Exception e) {
        }
    }
}
