package app.wall.tasks;

import android.app.WallpaperManager;
import android.os.Build;
import android.widget.Toast;

import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;

import java.io.IOException;

import app.util.Analytics;
import app.util.WallpaperUtils;

public class WallpaperSetTask implements Runnable {

    public final DoubleWallActivity activity;

    public WallpaperSetTask(DoubleWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            // Below API 24 bitmap1 becomes the single wallpaper; from API 24 lock and home screens
            // take separate bitmaps.
            // bitmap1 goes to the lock screen (flag 2), bitmap2 to the home screen (flag 1)
            if (activity.bitmap1 != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(activity.bitmap1);
                } else {
                    wallpaperManager.setBitmap(activity.bitmap1, null, true, 2);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.bitmap2 != null) {
                wallpaperManager.setBitmap(activity.bitmap2, null, true, 1);
            }
            // Analytics and the toast fire once setting succeeds.
            Analytics.logEvent("Double_Wallpaper_Screen", "Double_Wallpaper", "Set");
            WallpaperUtils.showSuccessToast(activity, "Wallpaper Updated!", Toast.LENGTH_LONG);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper could not be set", Toast.LENGTH_LONG).show();
        }
        // Both bitmaps are cleared whether or not setting succeeded, so another set needs a fresh
        // load.
        activity.bitmap1 = null;
        activity.bitmap2 = null;
    }
}
