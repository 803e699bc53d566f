/*
 * Listens for system UI visibility changes on the detail activity. Whenever the fullscreen flag is
 * cleared, which means the status bar is showing, it calls
 * WallpaperDetailActivity.postDelayedAction.
 */
package app.wallpaper.detail;

import android.view.View;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

// Listener for visibility of system ui
public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final WallpaperDetailActivity activity;

    public UiVisibilityListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Changes that leave the fullscreen flag set are ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            WallpaperDetailActivity.postDelayedAction(activity);
        }
    }
}
