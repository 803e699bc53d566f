/*
 * Loads one Facebook banner of AdSize.BANNER_HEIGHT_50 for the partner's placement and reports the
 * outcome through the base loader's callbacks. setUpMediation() creates the view, attaches the
 * listener and then starts the load. getAdResult() carries null until onAdLoaded has stored the
 * view.
 */
package app.ad.init;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through Facebook banners.
 */
public final class FacebookBannerMediation extends AdLoaderBase {
    public AdView loadedAd;

    public FacebookBannerMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.BANNER);
    }

    @Override
    public AdResult<AdView> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        final AdView adView = new AdView(context, partner.placementId, AdSize.BANNER_HEIGHT_50);
        // The listener is attached before loadAd(), so no load result can arrive unheard.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onLoadFailed("Facebook banner ad load failed reason - " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This is stored before onLoaded, so any getAdResult() call made during that
                // callback already sees the banner.
                loadedAd = adView;
                onLoaded(partner);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onImpression();
            }
        });
        adView.loadAd();
    }
}
