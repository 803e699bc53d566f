/*
 * Loads one AdMob interstitial for the partner's placement, with the campaign and session extras,
 * and reports the result to the mediation listeners.
 */
package app.ad.init;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through AdMob interstitials.
 */
public final class AdmobInterstitialMediation extends AdLoaderBase {
    public InterstitialAd loadedAd;

    public AdmobInterstitialMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.INTERSTITIAL);
    }

    @Override
    public AdResult<InterstitialAd> getAdResult() {
        // Each call wraps the current ad with a fresh NativeMediatedAsset; the ad is null until
        // loading succeeds.
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        InterstitialAd.load(context, partner.placementId, admobRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored before onLoaded because the listeners receive the asset of getAdResult,
                // which is built from this field.
                loadedAd = interstitialAd;
                onLoaded(partner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onLoadFailed("Admob interstitial ad load failed reason - " + loadAdError);
            }
        });
    }
}
