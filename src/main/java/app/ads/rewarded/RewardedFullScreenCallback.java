/*
 * Handles the full-screen lifecycle of a loaded rewarded ad, using the placement of the load
 * callback that created it. Dismissal and show failure both drop the ad from the manager and send
 * onDismissed to the listeners, but only if a reward was earned. onShown is sent whenever the ad
 * appears.
 */
package app.ads.rewarded;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback owner;

    public RewardedFullScreenCallback(RewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        RewardedAdManager manager = owner.manager;
        // Cleared before notifying, so the listeners run with no ad held.
        manager.rewardedAd = null;
        if (manager.rewardEarned) {
            // user has watched ads from start to finish
            if (owner.manager.listeners != null && owner.manager.listeners.size() > 0) {
                for (int i = 0; i < owner.manager.listeners.size(); i++) {
                    owner.manager.listeners.get(i).onDismissed(owner.placement);
                }
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        RewardedAdManager manager = owner.manager;
        manager.rewardedAd = null;
        // A show failure takes the same path; without an earned reward no listener hears anything,
        // so callers learn only of completed views.
        if (manager.rewardEarned) {
            // user has watched ads from start to finish
            if (owner.manager.listeners != null && owner.manager.listeners.size() > 0) {
                for (int i = 0; i < owner.manager.listeners.size(); i++) {
                    owner.manager.listeners.get(i).onDismissed(owner.placement);
                }
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (owner.manager.listeners != null && owner.manager.listeners.size() > 0) {
            for (int i = 0; i < owner.manager.listeners.size(); i++) {
                owner.manager.listeners.get(i).onShown(owner.placement);
            }
        }
    }
}
