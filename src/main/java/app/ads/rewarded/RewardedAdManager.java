/*
 * Process-wide state for a single Google Mobile Ads rewarded ad: the loaded ad, the reward flag, a
 * reward listener and a list of listeners for placement-tagged events. The load, full-screen and
 * reward callbacks in this package write these fields and loop over the listeners. This class only
 * creates and holds the single instance.
 */
package app.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;

public class RewardedAdManager {

    public static RewardedAdManager instance;
    public RewardedAd rewardedAd;
    public Context context;
    public Activity activity;
    //==============================================================================================
    // Handle User Choices
    //==============================================================================================
    public boolean rewardEarned = false;
    public OnUserEarnedRewardListener rewardListener;
    /**
     * Listeners are called in list order, and the callbacks check for null and empty before
     * looping.
     */
    public ArrayList<RewardedAdListener> listeners = new ArrayList<>();

    public RewardedAdManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept.
     */
    public static RewardedAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAdManager(context);
        }
        return instance;
    }

    /**
     * Each method receives the placement object given when the load began, so one listener can
     * tell requests apart.
     */
    public interface RewardedAdListener {
        //==========================================================================================
        // loading listener
        //==========================================================================================
        void onLoadFailed(int errorcode, Object placement);

        void onLoaded(Object placement);

        //==========================================================================================
        // show/dismissed listener
        //==========================================================================================
        void onDismissed(Object placement);

        //==========================================================================================
        // ad shown listener
        //==========================================================================================
        void onShown(Object placement);

        void onRewarded(Object placement);
    }
}
