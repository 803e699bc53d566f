// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;
import com.greedygame.core.interfaces.PrefetchAdsListener;
import com.greedygame.core.models.general.AdErrors;
import com.greedygame.core.models.general.InitErrors;
import com.greedygame.core.models.general.PrefetchUnit;

/**
 * SDK entry point. Initialisation completes (an app id is all it needs here) and is reported
 * posted to the main looper. No ad network is reachable in this build: every prefetched unit
 * fails, then the prefetch completes, all posted.
 */
public final class GreedyGameAds {
    private static boolean initialized = false;

    private GreedyGameAds() {
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initWith(AppConfig appConfig, final GreedyGameAdsEventsListener listener) {
        final boolean valid = appConfig != null && !TextUtils.isEmpty(appConfig.getAppId());
        if (valid) {
            initialized = true;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFailed(InitErrors.INVALID_APP_ID);
                }
            }
        });
    }

    public static void prefetchAds(final PrefetchAdsListener listener, final PrefetchUnit... units) {
        Log.i("GreedyGameAds", "prefetchAds: no ad network in this build, failing");
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (units != null) {
                    for (PrefetchUnit unit : units) {
                        listener.onAdPrefetchFailed(unit.getUnitId(), initialized ? AdErrors.NO_FILL : AdErrors.SDK_NOT_INITIALIZED);
                    }
                }
                listener.onPrefetchComplete();
            }
        });
    }
}
