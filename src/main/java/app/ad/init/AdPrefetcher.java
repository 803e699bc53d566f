package app.ad.init;

import com.greedygame.core.models.general.AdErrors;

import app.ad.sdk.model.common.AdRequestInfo;

/**
 * Prefetches ads ahead of use; its listener hears how each request ended.
 */
public final class AdPrefetcher {
    private AdPrefetcher() {
    }

    public interface AdLoadListener {
        void onAdPrefetched(AdRequestInfo request);

        void onAdPrefetchFailed(AdRequestInfo request, AdErrors cause);
    }
}
