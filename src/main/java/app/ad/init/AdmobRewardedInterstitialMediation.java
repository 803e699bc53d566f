/*
 * Loads one AdMob rewarded interstitial for the partner's placement, using admobRequest so the
 * campaign and session ids go along as AdMob adapter extras.
 */
package app.ad.init;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through AdMob rewarded interstitials.
 */
public final class AdmobRewardedInterstitialMediation extends AdLoaderBase {
    public RewardedInterstitialAd loadedAd;

    public AdmobRewardedInterstitialMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.REWARDED_INTERSTITIAL);
    }

    @Override
    public AdResult<RewardedInterstitialAd> getAdResult() {
        // A new wrapper on every call, with a fresh NativeMediatedAsset; the ad inside is null
        // until the load succeeds.
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        RewardedInterstitialAd.load(context, partner.placementId, admobRequest(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                // Kept before onLoaded, since the listeners read the asset through getAdResult
                // right away.
                loadedAd = rewardedInterstitialAd;
                onLoaded(partner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The failure text embeds AdMob's error description for the listeners.
                onLoadFailed("Admob rewarded interstitial ad load failed reason - " + loadAdError);
            }
        });
    }
}
