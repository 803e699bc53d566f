/*
 * Passes the load result of an app open ad on to a prefetch listener. On both load success and
 * load failure it first clears the b_3 field of the GGAppOpenAdsImpl it was given. It then reports
 * to the listener with the request it was built for, adding the error cause on failure. Open,
 * close and show-failure events do nothing.
 */
package app.ad.init;

import com.greedygame.core.app_open_ads.core.GGAppOpenAdsImpl;

import com.greedygame.core.app_open_ads.general.AppOpenAdsEventsListener;
import com.greedygame.core.models.general.AdErrors;
import app.ad.sdk.model.common.AdRequestInfo;

public final class AppOpenAdCallback implements AppOpenAdsEventsListener {
    public final GGAppOpenAdsImpl appOpenAds;
    public final AdPrefetcher.AdLoadListener listener;
    public final AdRequestInfo request;

    public AppOpenAdCallback(GGAppOpenAdsImpl appOpenAds, AdPrefetcher.AdLoadListener listener, AdRequestInfo request) {
        this.appOpenAds = appOpenAds;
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
        appOpenAds.b_3 = null;
        listener.onAdPrefetchFailed(request, cause);
    }

    @Override
    public void onAdLoaded() {
        appOpenAds.b_3 = null;
        listener.onAdPrefetched(request);
    }

    @Override
    public void onAdShowFailed() {

    }
}
