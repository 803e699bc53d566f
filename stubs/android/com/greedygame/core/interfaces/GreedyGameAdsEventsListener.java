// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.interfaces;

import com.greedygame.core.models.general.InitErrors;

public interface GreedyGameAdsEventsListener {
    void onInitSuccess();

    void onInitFailed(InitErrors cause);
}
