/*
 * Loads Facebook native ads through a NativeAdsManager for the partner's placement and asks the
 * SDK to cache all of their media. On success, getAdResult() returns the manager itself, not a
 * single ad. A failure is passed on with the SDK's error message.
 */
package app.ad.init;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through Facebook native ads.
 */
public final class FacebookMediation extends AdLoaderBase {
    public NativeAdsManager loadedAd;

    public FacebookMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.NATIVE);
    }

    @Override
    public AdResult<NativeAdsManager> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        // The last argument, 1, is the number of ads requested.
        final NativeAdsManager manager = new NativeAdsManager(context, partner.placementId, 1);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // This is stored before onLoaded, so the result is ready when that callback runs.
                loadedAd = manager;
                onLoaded(partner);
            }

            @Override
            public void onAdError(AdError adError) {
                onLoadFailed("Facebook native ad load failed reason - " + adError.getErrorMessage());
            }
        });
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }
}
