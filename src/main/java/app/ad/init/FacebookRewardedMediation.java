/*
 * Loads one Facebook rewarded video for the partner's placement and passes load success or
 * failure, impressions and closing on to the base loader. setUpMediation() builds the ad, attaches
 * the listener and starts the load. getAdResult() holds null until onAdLoaded stores the ad.
 */
package app.ad.init;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through Facebook rewarded videos.
 */
public final class FacebookRewardedMediation extends AdLoaderBase {
    public RewardedVideoAd loadedAd;

    public FacebookRewardedMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.REWARDED);
    }

    @Override
    public AdResult<RewardedVideoAd> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, partner.placementId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onLoadFailed("Facebook rewarded ad load failed reason - " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This is stored before onLoaded, so a result built during that callback is not
                // null.
                loadedAd = rewardedVideoAd;
                onLoaded(partner);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onImpression();
            }

            // Completion is not passed on, so the base loader hears neither a click nor a
            // completion from this listener.
            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing is passed on as a dismissal of this loader's format. This listener sends
                // no display event.
                onAdDismissed(format);
            }
        });
        rewardedVideoAd.loadAd();
    }
}
