/*
 * Receives the result of a Glide bitmap load and draws a blurred copy of that bitmap into the
 * given ImageView using the BlurImage library, while leaving Glide's own handling of success and
 * failure unchanged.
 */
package app.livevideo.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jackandphantom.blurimage.BlurImage;

public class BlurImageListener implements RequestListener<Bitmap> {
    public final LiveVideoDetailScreen screen;
    public final ImageView imageView;

    public BlurImageListener(LiveVideoDetailScreen screen, ImageView imageView) {
        this.screen = screen;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide pass the failure on as usual, and no fallback image is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap result, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap resource = (Bitmap) result;
        // Blurs at intensity 25 asynchronously; any Exception or Error raised while blurring is
        // logged instead of propagating into Glide's callback.
        if (resource != null) {
            try {
                Context applicationContext = screen.getApplicationContext();
                BlurImage blurry = BlurImage.with(applicationContext);
                blurry.load(resource);
                blurry.intensity(25.0f);
                blurry.Async(true);
                blurry.into(imageView);
            } catch (Exception e2) {
                e2.printStackTrace();
            } catch (Error e3) {
                e3.printStackTrace();
            }
        }
        // Returning false keeps Glide's normal delivery of the bitmap to its target after the blur
        // has been started.
        return false;
    }
}
