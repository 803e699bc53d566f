/*
 * Passes the interstitial load result from the controller on to a prefetch listener. On both load
 * success and failure it clears the controller's pendingAd before notifying the listener with the
 * request it was created for. This means the controller no longer holds a pending ad when the
 * listener runs. Open, close and show-failure events do nothing.
 */
package app.ad.init;

import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.greedygame.core.models.general.AdErrors;
import app.ad.sdk.model.common.AdRequestInfo;

public final class InterstitialCallback implements GGInterstitialEventsListener {
    public final InterstitialAdController ad;
    public final AdPrefetcher.AdLoadListener listener;
    public final AdRequestInfo request;

    public InterstitialCallback(InterstitialAdController ad, AdPrefetcher.AdLoadListener listener, AdRequestInfo request) {
        this.ad = ad;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoadFailed(AdErrors cause) {
        ad.pendingAd = null;
        listener.onAdPrefetchFailed(request, cause);
    }

    @Override
    public void onAdLoaded() {
        ad.pendingAd = null;
        listener.onAdPrefetched(request);
    }

    @Override
    public void onAdShowFailed() {

    }

}
