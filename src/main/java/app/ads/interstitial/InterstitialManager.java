/*
 * Keeps one process-wide holder with the interstitial request in progress and a context, and
 * forwards activity resume and pause to IronSource. getInstance creates the holder on its first
 * call; the lifecycle hooks do nothing until then.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

import app.util.AdWrapper;

public class InterstitialManager {

    public static InterstitialManager instance;

    public AdWrapper ad;
    public Context context;

    public InterstitialManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept, and later arguments are ignored.
     */
    public static InterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialManager(context);
        }
        return instance;
    }

    public static void onResume(Activity context) {
        if (instance != null) {
            if (!context.isFinishing()) {
                // The context is filled in only when it is empty, and with the application context
                // rather than the activity.
                if (instance.context == null) {
                    instance.context = context.getApplicationContext();
                }
            }
            IronSource.onResume(context);
        }
    }

    public static void onPause(Activity context) {
        if (instance != null) {
            if (!context.isFinishing()) {
                if (instance.context == null) {
                    instance.context = context.getApplicationContext();
                }
            }
            IronSource.onPause(context);
        }
    }
}
