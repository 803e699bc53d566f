/*
 * Reports the outcome of a native ad view prefetch to a prefetch listener. On both failure and
 * success it logs under the PrefetchHelper tag, calls N on the ad view, and then passes the
 * request to the listener, adding the cause on failure. Open, close and refresh-readiness events
 * are ignored.
 */
package app.ad.init;

import com.greedygame.core.adview.core.GGAdViewImpl;

import app.base.util.Logger;
import app.ad.sdk.banner.listeners.NativeAdCallback;
import com.greedygame.core.models.general.AdErrors;
import app.ad.sdk.model.common.AdRequestInfo;

public final class PrefetchCallback implements NativeAdCallback {
    public final AdRequestInfo request;
    public final GGAdViewImpl adView;
    public final AdPrefetcher.AdLoadListener listener;

    public PrefetchCallback(AdRequestInfo request, GGAdViewImpl adView, AdPrefetcher.AdLoadListener listener) {
        this.request = request;
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onReadyForRefresh() {

    }

    @Override
    public void onAdFailed(AdErrors cause) {
        Logger.debug("PrefetchHelper", "Ad prefetch failed " + cause);
        // N is called before the listener on both paths, so the listener always runs after it.
        adView.N();
        listener.onAdPrefetchFailed(request, cause);
    }

    @Override
    public void onAdLoaded() {
        Logger.debug("PrefetchHelper", "Ad prefetched " + request);
        adView.N();
        listener.onAdPrefetched(request);
    }
}
