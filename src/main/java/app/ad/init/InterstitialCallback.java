package app.ad.init;

import app.ad.sdk.interstitial.listeners.AdEventListener;
import app.ad.sdk.model.common.AdErrorInfo;
import app.ad.sdk.model.common.AdRequestInfo;

/**
 * Only load results are relayed to the prefetch listener; open, close and show-failure events do
 * nothing.
 */
public final class InterstitialCallback implements AdEventListener {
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
    public void onAdFailed(AdErrorInfo cause) {
        // pendingAd is cleared before the listener runs, on both failure and success.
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
