/*
 * Takes a bitmap from WallpaperLoadListener, makes a blurred copy on this background thread and
 * then, on the UI thread, sets that copy as the lock screen wallpaper and the unblurred bitmap as
 * the home screen wallpaper. The blur first shrinks the image to 30% and then runs the
 * RenderScript blur intrinsic. When the application's double blur option is on, the blurred result
 * is shrunk and blurred a second time. Success logs an event and shows a toast. If setting the
 * wallpaper fails, the code falls back to the activity's launchSetAsIntent(true).
 */
package app.wallpaper.detail;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.util.Analytics;
import app.util.AppConstants;
import app.util.WallpaperUtils;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

// Blurs the loaded bitmap and sets it as lock screen wallpaper, the original as home screen wallpaper
// If double blur is enabled, a second blur pass is applied
public class BlurWallpaperThread extends Thread {
    /**
     * Supplies the detail activity, which is read again at each stage for its context and for
     * posting work to the UI thread.
     */
    public final WallpaperLoadListener listener;
    /**
     * The full-size image. It stays unblurred and becomes the home screen wallpaper on API 24 and
     * above.
     */
    public final Bitmap bitmap;

    public BlurWallpaperThread(WallpaperLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();

        try {
            WallpaperDetailActivity detailActivity = listener.activity;
            WallpaperDetailActivity.checkActivity(detailActivity);
            Context context = detailActivity.getApplicationContext();

            // 25 is the largest radius ScriptIntrinsicBlur accepts, so the first pass blurs as
            // strongly as the intrinsic allows.
            float radius = 25f;

            Bitmap finalBitmap = bitmap;
            if (finalBitmap != null) {
                // Blurring a smaller image costs less, and the blur looks wider once the small
                // image is stretched to the screen. For example, 1080x1920 becomes round(324.0) x
                // round(576.0) = 324x576.
                Bitmap tempBmp = Bitmap.createScaledBitmap(finalBitmap, Math.round(finalBitmap.getWidth() * 0.3f), Math.round(finalBitmap.getHeight() * 0.3f), false);

                // The output bitmap is made from the scaled one so the input and output
                // allocations have the same size.
                finalBitmap = Bitmap.createBitmap(tempBmp);

                final RenderScript rs = RenderScript.create(context);

                // U8_4 means four 8-bit channels per pixel, which matches the ARGB_8888 bitmap
                // layout.
                final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                final Allocation tmpIn = Allocation.createFromBitmap(rs, tempBmp);
                final Allocation tmpOut = Allocation.createFromBitmap(rs, finalBitmap);
                theIntrinsic.setRadius(radius);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                // The blur writes into the output allocation, and only this copy puts the blurred
                // pixels into finalBitmap.
                tmpOut.copyTo(finalBitmap);
                // RenderScript objects hold native resources, so each one is destroyed right after
                // the pass.
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();
            }

            // Exceptions and errors in the second pass are swallowed, so the wallpaper is still
            // set with whatever finalBitmap holds when the pass stops.
            try {
                // The second pass starts from the already blurred and already shrunk image. With a
                // 1080x1920 source it works on 324x576 and produces round(97.2) x round(172.8) =
                // 97x173.
                if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.isDoubleBlurryEnabled()) {
                    if (finalBitmap != null && finalBitmap.getWidth() > 0) {
                        WallpaperDetailActivity secondDetailActivity = listener.activity;
                        WallpaperDetailActivity.checkActivity(secondDetailActivity);
                        Context secondContext = secondDetailActivity.getApplicationContext();

                        // A configured radius is used only if it lies strictly between 0 and 25,
                        // which keeps it inside the intrinsic's accepted range. A value of 10
                        // gives 10, while 0 or 30 fall back to 25.
                        if (AppConstants.BLUR_RADIUS < 25 && AppConstants.BLUR_RADIUS > 0)
                            radius = AppConstants.BLUR_RADIUS;
                        else
                            radius = 25f;

                        Bitmap tempBmp = Bitmap.createScaledBitmap(finalBitmap, Math.round(finalBitmap.getWidth() * 0.3f), Math.round(finalBitmap.getHeight() * 0.3f), false);

                        finalBitmap = Bitmap.createBitmap(tempBmp);

                        final RenderScript rs = RenderScript.create(secondContext);

                        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                        final Allocation tmpIn = Allocation.createFromBitmap(rs, tempBmp);
                        final Allocation tmpOut = Allocation.createFromBitmap(rs, finalBitmap);
                        theIntrinsic.setRadius(radius);
                        theIntrinsic.setInput(tmpIn);
                        theIntrinsic.forEach(tmpOut);
                        tmpOut.copyTo(finalBitmap);
                        tmpIn.destroy();
                        tmpOut.destroy();
                        theIntrinsic.destroy();
                        rs.destroy();
                    }
                }
            } catch (Exception e) {

            } catch (Error e) {

            }

            WallpaperDetailActivity finalDetailActivity = listener.activity;
            WallpaperDetailActivity.checkActivity(finalDetailActivity);

            // The anonymous Runnable can capture only a final variable, so the result is copied
            // into one.
            final Bitmap result = finalBitmap;

            // The wallpaper calls and the toast run on the UI thread.
            finalDetailActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    WallpaperDetailActivity finalActivity = listener.activity;
                    WallpaperDetailActivity.checkActivity(finalActivity);

                    WallpaperManager manager = WallpaperManager.getInstance(finalActivity.getApplicationContext());

                    try {
                        // setBitmap with a flag needs API 24 (N). Below that, the blurred copy
                        // becomes the single wallpaper.
                        if (result != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                                manager.setBitmap(result);
                            else
                                manager.setBitmap(result, null, true, WallpaperManager.FLAG_LOCK);
                        }

                        // The home screen gets the original unblurred image. Below API 24 this
                        // step is skipped, and the blurred copy set above stays as the only
                        // wallpaper.
                        if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);

                        Analytics.logEvent("Detail_Page", "WallpaperDetails", "Set Blur");

                        WallpaperDetailActivity activity = listener.activity;
                        WallpaperDetailActivity.checkActivity(activity);

                        WallpaperUtils.showWarningToast(activity, "Wallpaper set successfully", Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        // Any exception while setting the wallpaper skips the success toast and
                        // calls the activity's launchSetAsIntent(true) instead.
                        Analytics.logEvent("Detail_Page", "WallpaperDetails", "Set Blur Exception");
                        listener.activity.launchSetAsIntent(true);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // An exception before the UI post, such as during the first RenderScript pass, ends
            // the thread with only a stack trace and no wallpaper change.
            e.printStackTrace();
        }
    }

}
