/*
 * Sets a bitmap as the device wallpaper through WallpaperManager and then shows a success toast.
 * Any exception during that falls back to the activity's launchSetAsIntent(true); catching Error
 * as well covers failures such as OutOfMemoryError.
 */
package app.wallpaper.detail;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import app.util.WallpaperUtils;

public class WallpaperSetTask implements Runnable {
    public final Bitmap bitmap;
    public final WallpaperDetailActivity.WallSetOwner owner;

    public WallpaperSetTask(WallpaperDetailActivity.WallSetOwner owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // A null bitmap falls back to launchSetAsIntent(true) and shows no toast.
            if (this.bitmap != null) {
                WallpaperDetailActivity activity = this.owner.activity;
                WallpaperDetailActivity.checkActivity(activity);
                WallpaperManager.getInstance(activity.getApplicationContext()).setBitmap(this.bitmap);
            } else {
                this.owner.activity.launchSetAsIntent(true);
                return;
            }
            WallpaperDetailActivity activity = this.owner.activity;
            WallpaperDetailActivity.checkActivity(activity);
            // A duration of 0 equals Toast.LENGTH_SHORT.
            WallpaperUtils.showWarningToast(activity, "Wallpaper set successfully", 0);
        } catch (Exception e) {
            this.owner.activity.launchSetAsIntent(true);
            e.printStackTrace();
        } catch (Error e) {
            this.owner.activity.launchSetAsIntent(true);
            e.printStackTrace();
        }
    }
}
