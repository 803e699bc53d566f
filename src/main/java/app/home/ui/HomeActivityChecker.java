/*
 * Runnable that calls WallpaperUtils.fetchSplashImages(activity, true) only while forceUpdateFlag
 * is false and the activity is not finishing. Either condition makes it return without doing
 * anything.
 */
package app.home.ui;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import app.util.WallpaperUtils;

/**
 * Fetches the splash images unless the activity is flagged or finishing.
 */
public class HomeActivityChecker implements Runnable {
    public final HomeActivity activity;

    public HomeActivityChecker(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.forceUpdateFlag) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        WallpaperUtils.fetchSplashImages(activity, true);
    }
}
