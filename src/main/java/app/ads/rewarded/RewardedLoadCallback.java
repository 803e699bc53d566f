/*
 * Receives one rewarded ad load result, records it in the manager and tags listener events with
 * the placement passed in at creation.
 */
package app.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardedAdManager manager;
    public final Object placement;

    public RewardedLoadCallback(RewardedAdManager manager, Object placement) {
        this.manager = manager;
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // The new ad replaces any previous one. It gets a full-screen callback that shares this
        // placement, plus a fresh reward listener and a cleared flag, so an earlier reward does
        // not carry over.
        manager.rewardedAd = rewardedAd;
        manager.rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
        manager.rewardListener = new UserRewardListener(this);
        manager.rewardEarned = false;
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (int i = 0; i < manager.listeners.size(); i++) {
                manager.listeners.get(i).onLoaded(placement);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.rewardedAd = null;
        manager.rewardEarned = false;
        if (manager.listeners != null && manager.listeners.size() > 0) {
            for (int i = 0; i < manager.listeners.size(); i++) {
                // The load error is not passed on; every listener gets -1.
                manager.listeners.get(i).onLoadFailed(-1, placement);
            }
        }
    }
}
