// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.lifecycle.InternalDestroyListener;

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
    private static GreedyGameAds instance;
    private static final List<InternalDestroyListener> destroyListeners = new CopyOnWriteArrayList<>();

    /** The SDK's Kotlin companion, as its internal callers reach it. */
    public static final Companion Companion = new Companion();

    private final AppConfig appConfig;

    private GreedyGameAds(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /** The components (asset downloader, core config) the SDK was initialised with. */
    public AppConfig getComponent() {
        return appConfig;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The initialised SDK, or null before initWith succeeded. */
        public GreedyGameAds getINSTANCE$com_greedygame_sdkx_core() {
            return instance;
        }

        public void addInternalDestroyListener$com_greedygame_sdkx_core(InternalDestroyListener listener) {
            destroyListeners.add(listener);
        }
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initWith(AppConfig appConfig, final GreedyGameAdsEventsListener listener) {
        final boolean valid = appConfig != null && !TextUtils.isEmpty(appConfig.getAppId());
        if (valid) {
            initialized = true;
            instance = new GreedyGameAds(appConfig);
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
