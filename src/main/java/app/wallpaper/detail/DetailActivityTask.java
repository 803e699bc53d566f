/*
 * Wraps WallpaperDetailActivity.hideSystemUi for the stored activity in a Runnable, so the hide
 * can be posted or delayed like any other task.
 */
package app.wallpaper.detail;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

// Runnable called to hide ui
public class DetailActivityTask implements Runnable {
    public final WallpaperDetailActivity activity;

    public DetailActivityTask(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperDetailActivity.hideSystemUi(activity);
    }
}
