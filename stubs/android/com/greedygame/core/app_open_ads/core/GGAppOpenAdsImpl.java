// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.app_open_ads.core;

import com.greedygame.core.app_open_ads.general.AdOrientation;

import app.ad.sdk.model.common.AdRequestInfo;

/**
 * The app-open ad engine behind GGAppOpenAds (SDK-internal, shrunk names as the callers use them):
 * {@code f} is the one engine, {@code g} its settings (orientation {@code c}), {@code b_3} the
 * request being loaded (null when none is in flight).
 */
public final class GGAppOpenAdsImpl {
    public static final GGAppOpenAdsImpl f = new GGAppOpenAdsImpl();
    public static final Settings g = new Settings();

    public AdRequestInfo b_3;

    private GGAppOpenAdsImpl() {
    }

    public static final class Settings {
        public AdOrientation c = AdOrientation.PORTRAIT;

        private Settings() {
        }
    }
}
