/*
 * Marks the reward as earned on the shared manager and sends onRewarded, with the placement of the
 * load that produced the ad, to every listener.
 */
package app.ads.rewarded;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class UserRewardListener implements OnUserEarnedRewardListener {
    public final RewardedLoadCallback owner;

    public UserRewardListener(RewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // This reads the static instance rather than the owner's manager, so the instance must
        // already exist.
        RewardedAdManager inst = RewardedAdManager.instance;
        // This flag is what later lets the dismissal callback send onDismissed.
        inst.rewardEarned = true;
        if (inst.listeners != null && inst.listeners.size() > 0) {
            for (int i = 0; i < RewardedAdManager.instance.listeners.size(); i++) {
                RewardedAdManager.instance.listeners.get(i).onRewarded(owner.placement);
            }
        }
    }
}
