// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.adview.core;

import app.ad.sdk.banner.listeners.NativeAdCallback;

/**
 * The ad engine behind a GGAdview (SDK-internal, shrunk names as the callers use them).
 */
public final class GGAdViewImpl {
    public NativeAdCallback listener;

    /** Ends the current load: the engine stops reporting to its listener. */
    public void N() {
        listener = null;
    }
}
