/*
 * Handles rewarded-ad callbacks for one locked wallpaper shown from HomeFragment. When the ad
 * loads while the fragment's ad dialog is still up, it closes the dialog and shows the ad with
 * RewardedAdManager's stored activity and reward listener. onRewarded records the reward and
 * clears the lock, and onDismissed opens the detail only if the reward was earned. A failed load
 * also clears the lock and opens the detail.
 */
package app.fourd.detail;

import android.app.Activity;

import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.rewarded.RewardedAdManager;
import app.util.WallpaperUtils;

public class RewardAdListener implements RewardedAdManager.RewardedAdListener {

    public final HomeFragment fragment;
    public final FourDWalls wallpaper;
    public boolean rewardEarned;

    public RewardAdListener(HomeFragment home, FourDWalls walls) {
        fragment = home;
        wallpaper = walls;
        rewardEarned = false;
    }

    @Override
    public void onLoadFailed(int code, Object data) {
        WallpaperUtils.showErrorToast(fragment.getActivity(), "Fail to load Ads");
        rewardEarned = false;
        if (fragment.adDialog != null && fragment.adDialog.isShowing()) {
            fragment.adDialog.dismiss();
        }
        unlockWallpaper();
        HomeFragment.openWallpaperDetail(fragment, wallpaper, true);
    }

    @Override
    public void onLoaded(Object data) {
        // If the dialog was already closed, the loaded ad is not shown.
        if (fragment.adDialog != null && fragment.adDialog.isShowing()) {
            fragment.adDialog.dismiss();
            rewardEarned = false;
            RewardedAdManager manager = RewardedAdManager.instance;
            if (manager != null) {
                RewardedAd rewardedAd = manager.rewardedAd;
                if (rewardedAd != null) {
                    Activity activity = manager.activity;
                    if (activity != null) {
                        rewardedAd.show(activity, manager.rewardListener);
                    }
                }
            }
        }
    }

    @Override
    public void onShown(Object data) {
    }

    @Override
    public void onDismissed(Object data) {
        if (rewardEarned) {
            if (fragment.adDialog != null && fragment.adDialog.isShowing()) {
                fragment.adDialog.dismiss();
            }
            HomeFragment.openWallpaperDetail(fragment, wallpaper, true);
        }
    }

    @Override
    public void onRewarded(Object data) {
        rewardEarned = true;
        unlockWallpaper();
    }

    /**
     * Setting is_lock to "0" makes needsUnlock return false, so the lock badge hides on rebind;
     * nothing changes while the adapter is null.
     */
    public final void unlockWallpaper() {
        if (fragment.adapter != null) {
            wallpaper.setIs_lock("0");
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
