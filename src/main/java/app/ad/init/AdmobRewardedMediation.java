/*
 * Loads one AdMob rewarded ad for the partner's placement and reports success or failure to the
 * mediation listeners.
 */
package app.ad.init;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through AdMob rewarded ads.
 */
public final class AdmobRewardedMediation extends AdLoaderBase {
    /**
     * Null until RewardedAd.load calls back with an ad.
     */
    public RewardedAd loadedAd;

    public AdmobRewardedMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.REWARDED);
    }

    @Override
    public AdResult<RewardedAd> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        RewardedAd.load(context, partner.placementId, admobRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Set first, because onLoaded calls getAdResult to build what the listeners
                // receive.
                loadedAd = rewardedAd;
                onLoaded(partner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No ad is stored on failure; the listeners get a message with AdMob's error.
                onLoadFailed("Admob rewarded ad load failed reason - " + loadAdError);
            }
        });
    }
}
