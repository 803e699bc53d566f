/*
 * Clears Glide's disk cache through the application context held in
 * ForeverPicApplication.instance, then calls WallpaperUtils.noOp with the application.
 */
package app.home.ui;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import app.util.WallpaperUtils;
import com.bumptech.glide.Glide;

/**
 * Runs image cache cleanup on the application context, ignoring failures.
 */
public class ClearImageCacheTask implements Runnable {
    public final HomeActivity activity;

    public ClearImageCacheTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Returns without work if the application instance or its context is null.
            if (ForeverPicApplication.instance == null) {
                return;
            }
            if (ForeverPicApplication.instance.getApplicationContext() == null) {
                return;
            }
            // Glide requires clearDiskCache to run off the main thread; an exception thrown here
            // is swallowed by the catch.
            Glide.get(ForeverPicApplication.instance.getApplicationContext()).clearDiskCache();
            WallpaperUtils.noOp(ForeverPicApplication.instance);
        } catch (Exception | Error ignored) {}
    }
}
