/*
 * Glide request listener for the detail bitmap load. Each non-null bitmap passed to
 * onResourceReady starts a new BlurWallpaperThread with this listener and that bitmap, so blurring
 * and setting the wallpaper happen off the main thread. Both callbacks return false, which lets
 * Glide continue its normal handling of the result or the failure.
 */
package app.wallpaper.detail;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

// Listens to when the bitmap is finished downloading
public class WallpaperLoadListener implements RequestListener<Bitmap> {
    public final WallpaperDetailActivity activity;

    public WallpaperLoadListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {

            // Blur and set the wallpaper off the main thread
            try {
                // Both exceptions and errors from creating or starting the thread are caught and
                // printed, so they do not propagate into Glide's callback.
                new BlurWallpaperThread(this, resource).start();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
