// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.interfaces;

import com.greedygame.core.models.general.AdErrors;

public interface PrefetchAdsListener {
    void onAdPrefetched(String unitId);

    void onAdPrefetchFailed(String unitId, AdErrors cause);

    void onPrefetchComplete();
}
