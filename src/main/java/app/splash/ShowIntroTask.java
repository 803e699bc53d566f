/*
 * Ends the intro step for the activity held in an IntroHolder, unless that activity is finishing.
 * It saves the intro as shown, clears the intro, pending and pause flags, and proceeds. An earlier
 * skip request stays set. With no CustomAdsHelper instance or no loaded ad, skipRequested becomes
 * true, so only a loaded ad with no earlier skip leaves it false.
 */
package app.splash;

import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import app.ads.CustomAdsHelper;

public class ShowIntroTask implements Runnable {

    public final SplashScreenActivity.IntroHolder holder;

    public ShowIntroTask(SplashScreenActivity.IntroHolder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.isFinishing()) {
            return;
        }

        holder.activity.prefs.putString("intro_page_shown", "1");
        holder.activity.introStarted = false;
        holder.activity.pendingProceed = false;
        // Skip unless an ad is already loaded.
        holder.activity.skipRequested =
                holder.activity.skipRequested || !(CustomAdsHelper.instance != null && CustomAdsHelper.instance.isAdLoaded());
        holder.activity.isPaused = false;
        holder.activity.proceedToNextScreen();
    }
}
