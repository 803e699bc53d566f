/*
 * Handles a tap on the host's ad dialog button for one FourDWalls item. The button is first
 * disabled and set to show a loading label. A new RewardAdListener is then made the only listener
 * on the shared RewardedAdManager. If ads are disabled, the rewarded unit id in AppPrefs is empty,
 * or there is no network, the listeners are rewarded at once with no ad. Otherwise a RewardedAd
 * load starts when the manager holds no ad, and an ad that is already loaded is reported to the
 * listeners through onLoaded.
 */
package app.fourd.detail;

import android.view.View;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import androidx.fragment.app.FragmentActivity;

import app.ads.rewarded.RewardedAdManager;
import app.ads.rewarded.RewardedLoadCallback;
import wallpaper.storage.AppPrefs;
import app.ui.dialog.AdDialog;
import app.util.WallpaperUtils;

import java.util.ArrayList;

public class AdClickListener implements View.OnClickListener {

    public final HomeFragment host;
    public final FourDWalls walls;

    public AdClickListener(HomeFragment host, FourDWalls walls) {
        this.host = host;
        this.walls = walls;
    }

    @Override
    public void onClick(View v) {
        AdDialog adDialog = host.adDialog;
        // Removing the click listener stops further taps from starting more loads while this flow
        // is running.
        adDialog.button.setOnClickListener(null);
        adDialog.button.setText("Loading Ads...");

        RewardAdListener adListener = new RewardAdListener(host, walls);
        host.adListener = adListener;
        RewardedAdManager manager = RewardedAdManager.instance;
        if (manager != null) {
            // The list is cleared before the new listener is added, so listeners from earlier taps
            // no longer receive callbacks.
            manager.listeners.clear();
            RewardedAdManager.instance.listeners.add(adListener);
        }

        FragmentActivity lifecycleActivity = host.getActivity();
        RewardedAdManager adManager = RewardedAdManager.instance;
        // Without a manager, the button stays in its loading state and nothing more happens.
        if (adManager == null) {
            return;
        }
        adManager.activity = lifecycleActivity;
        if (!ForeverPicApplication.areAdsEnabled()) {
            grantWithoutAd(adManager);
            return;
        }
        String adUnitId = AppPrefs.getInstance(adManager.context).getString("admob_rewarded_id");
        if (WallpaperUtils.isEmptyString(adUnitId) || !WallpaperUtils.isNetworkAvailable(adManager.context)) {
            grantWithoutAd(adManager);
            return;
        }
        adManager.rewardEarned = false;
        // With no cached ad, RewardedLoadCallback takes over once loading finishes. A cached ad
        // skips loading and goes straight to each listener's onLoaded.
        if (adManager.rewardedAd == null) {
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(adManager.context, adUnitId, request, new RewardedLoadCallback(adManager, walls));
        } else {
            adManager.rewardEarned = false;
            ArrayList<RewardedAdManager.RewardedAdListener> listeners = adManager.listeners;
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < adManager.listeners.size(); i++) {
                    adManager.listeners.get(i).onLoaded(walls);
                }
            }
        }
    }

    // no ad can be shown: hand the reward to the listeners right away
    private void grantWithoutAd(RewardedAdManager adManager) {
        // Each listener gets onRewarded before onDismissed, so the reward is handled before the
        // dismissal path runs.
        ArrayList<RewardedAdManager.RewardedAdListener> listeners = adManager.listeners;
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < adManager.listeners.size(); i++) {
                RewardedAdManager.RewardedAdListener rewardListener = adManager.listeners.get(i);
                rewardListener.onRewarded(walls);
                rewardListener.onDismissed(walls);
            }
        }
    }
}
