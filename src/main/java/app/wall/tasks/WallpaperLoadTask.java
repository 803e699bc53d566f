/*
 * Loads the two local images at img1Path and img2Path as bitmaps through Glide and stores them in
 * the activity's bitmap1 and bitmap2. Both requests are submitted one after the other and finish
 * on their own. Each success calls showWallpaperPair, and a load failure or a throw while showing
 * calls refreshPages. When the application enables screen-size mode, both bitmaps are sized to the
 * device screen before the center crop.
 */
package app.wall.tasks;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import app.util.WallpaperUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class WallpaperLoadTask implements Runnable {

    public final DoubleWallActivity activity;

    public WallpaperLoadTask(DoubleWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Setting isSingleMode to false marks a double load. WallpaperErrorTask sets it back to
        // true on failure.
        activity.isSingleMode = false;
        activity.hideProgressDialog();
        es.dmoral.toasty.Toasty.normal(activity, "Please wait...", 0, null, false).show();
        activity.downloadStage = 0;

        RequestOptions requestOptions = new RequestOptions();
        ForeverPicApplication app = ForeverPicApplication.instance;
        // Screen sizing applies only when the application instance exists and has the option on.
        // Otherwise both requests use the default, empty options.
        if (app != null && app.isWallSetScreenSizeEnabled()) {
            DisplayMetrics dMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = dMetrics.widthPixels;
            int height = SplashScreenActivity.getRealScreenHeight(activity);
            // A non-positive real height falls back to the display height plus the navigation bar
            // height, for example 2200 + 144 = 2344.
            if (height <= 0) {
                height = WallpaperUtils.getNavigationBarHeight(activity.getApplicationContext()) + dMetrics.heightPixels;
            }
            // The override is used only for a portrait size with both sides positive, so a square
            // reading such as 1080x1080 keeps the default options.
            if (width > 0 && height > 0 && height > width) {
                requestOptions = new RequestOptions().override(width, height);
            }
        }

        RequestBuilder<Bitmap> singleTask = com.bumptech.glide.Glide.with(activity).asBitmap();
        singleTask.load("file://" + activity.img1Path);
        RequestBuilder firstRequest = (RequestBuilder) singleTask.apply(requestOptions).centerCrop();
        RequestListener firstListener = new RequestListener() {

            @Override
            public boolean onLoadFailed(GlideException pojo,
                             Object obj,
                             Target byteTarget,
                             boolean b) {
                // Returning false leaves the failure to Glide's normal handling as well.
                DoubleWallActivity.refreshPages(activity);
                return false;
            }

            @Override
            public boolean onResourceReady(Object obj,
                                Object obj2,
                                Target byteTarget,
                                com.bumptech.glide.load.DataSource dataSource,
                                boolean b) {
                Bitmap byteArray = (Bitmap) obj;
                try {
                    // Both success callbacks call showWallpaperPair, so the first call can find
                    // only one of bitmap1 and bitmap2 set.
                    activity.bitmap1 = byteArray;
                    DoubleWallActivity.showWallpaperPair(activity);
                } catch (Exception e) {
                    DoubleWallActivity.refreshPages(activity);
                    e.printStackTrace();
                } catch (Error error) {
                    DoubleWallActivity.refreshPages(activity);
                    error.printStackTrace();
                }
                return false;
            }
        };
        // Clear previous listeners so only this one is attached
        firstRequest.listener(null);
        firstRequest.addListener(firstListener);
        // submit starts the load without a view target, so the bitmap arrives only through the
        // listener.
        firstRequest.submit();

        // The second image gets a new builder with the same options, so both bitmaps get the same
        // sizing and cropping.
        singleTask = com.bumptech.glide.Glide.with(activity).asBitmap();
        singleTask.load("file://" + activity.img2Path);
        RequestBuilder secondRequest = (RequestBuilder) singleTask.apply(requestOptions).centerCrop();
        RequestListener secondListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException pojo,
                             Object obj,
                             Target byteTarget,
                             boolean b) {
                DoubleWallActivity.refreshPages(activity);
                return false;
            }

            @Override
            public boolean onResourceReady(Object obj,
                                Object obj2,
                                Target byteTarget,
                                com.bumptech.glide.load.DataSource dataSource,
                                boolean b) {
                Bitmap byteArray = (Bitmap) obj;
                try {
                    activity.bitmap2 = byteArray;
                    DoubleWallActivity.showWallpaperPair(activity);
                } catch(Exception e) {
                    e.printStackTrace();
                    DoubleWallActivity.refreshPages(activity);
                } catch (Error error) {
                    error.printStackTrace();
                    DoubleWallActivity.refreshPages(activity);
                }
                return false;
            }
        };
        // Clear previous listeners so only this one is attached
        secondRequest.listener(null);
        secondRequest.addListener(secondListener);
        secondRequest.submit();
    }
}
