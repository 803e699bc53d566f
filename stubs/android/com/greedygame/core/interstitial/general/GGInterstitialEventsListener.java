// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.interstitial.general;

import com.greedygame.core.models.general.AdErrors;

public interface GGInterstitialEventsListener {
    void onAdLoadFailed(AdErrors cause);

    void onAdShowFailed();

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();
}
