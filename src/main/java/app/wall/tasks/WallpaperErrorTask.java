/*
 * Handles a failed double wallpaper set by returning the activity to single mode, hiding the
 * progress dialog, showing an error toast and dropping both held bitmaps.
 */
package app.wall.tasks;

import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;

public class WallpaperErrorTask implements Runnable {
    public final DoubleWallActivity activity;

    public WallpaperErrorTask(DoubleWallActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.isSingleMode = true;
        activity.hideProgressDialog();
        es.dmoral.toasty.Toasty.error(activity, "Error in wallpaper set", android.widget.Toast.LENGTH_SHORT, true).show();
        activity.bitmap1 = null;
        activity.bitmap2 = null;
    }
}
