// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.adview.general;

import com.greedygame.core.models.general.AdErrors;

/** Events of the ad a GGAdview loads. */
public interface NativeAdCallback {
    void onAdFailed(AdErrors error);

    void onAdClicked();

    void onAdImpression();

    void onAdClosed();

    void onAdLoaded();
}
