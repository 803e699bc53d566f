/*
 * WallpaperUtils.ConfirmAction that finishes the held HomeActivity when onConfirmed is called, so
 * a confirmation step can close that screen.
 */
package app.home.ui;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import app.util.WallpaperUtils;

/**
 * Callback that finishes the activity.
 */
public class FinishActivityCallback implements WallpaperUtils.ConfirmAction {
    public final HomeActivity activity;

    public FinishActivityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.finish();
    }
}
