/*
 * Loads one Facebook interstitial for the partner's placement and passes its lifecycle on to the
 * base loader: load success or failure, impression, display and dismissal. Display and dismissal
 * are tagged with this loader's format. getAdResult() holds null until onAdLoaded has stored the
 * ad.
 */
package app.ad.init;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through Facebook interstitials.
 */
public final class FacebookInterstitialMediation extends AdLoaderBase {
    public InterstitialAd loadedAd;

    public FacebookInterstitialMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.INTERSTITIAL);
    }

    @Override
    public AdResult<InterstitialAd> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        final InterstitialAd interstitialAd = new InterstitialAd(context, partner.placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onLoadFailed("Facebook interstitial ad load failed reason - " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This is stored before onLoaded, so a result built during that callback holds the
                // ad instead of null.
                loadedAd = interstitialAd;
                onLoaded(partner);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onImpression();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                onAdShown(format);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdDismissed(format);
            }
        });
        // The load starts only after the listener is set, so the success or error callback is
        // always heard.
        interstitialAd.loadAd();
    }
}
