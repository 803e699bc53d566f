/*
 * Loads one AdMob banner for the partner's placement and hands it to the mediation listeners
 * through getAdResult once AdMob reports it loaded.
 */
package app.ad.init;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through AdMob banners.
 */
public final class AdmobBannerMediation extends AdLoaderBase {
    /**
     * Stays null until the banner loads, so getAdResult returns a null ad before then.
     */
    public AdView loadedAd;

    public AdmobBannerMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.BANNER);
    }

    @Override
    public AdResult<AdView> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(partner.placementId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Must be set before onLoaded, which reads getAdResult and would otherwise hand
                // out a null ad.
                loadedAd = adView;
                onLoaded(partner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only the listeners hear of the failure; loadedAd keeps whatever value it had.
                onLoadFailed("Admob banner ad load failed reason - " + loadAdError);
            }
        });
        adView.loadAd(admobRequest());
    }
}
