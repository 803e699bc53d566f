package app.ad.init;

import app.ad.sdk.model.common.AdRequestInfo;

/**
 * Drives an interstitial ad; pendingAd is the request being loaded (null when none is in flight).
 */
public final class InterstitialAdController {
    public AdRequestInfo pendingAd;
}
