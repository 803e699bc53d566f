package app.livevideo.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;

import k.c.a.m.u.r_2;
import k.c.a.q.j.i_2;

/**
 * Keeps the screen and target view for the callbacks below. Both callbacks always return false.
 */
public class BlurImageListener implements k.c.a.q.f_2 {
    public final LiveVideoDetailScreen screen;
    public final ImageView imageView;

    public BlurImageListener(LiveVideoDetailScreen screen, ImageView imageView) {
        this.screen = screen;
        this.imageView = imageView;
    }

    @Override
    public boolean d(r_2 e, Object model, i_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean f(Object result, Object model, i_2 target, k.c.a.m.a dataSource, boolean isFirstResource) {
        // A null result skips the work below.
        Bitmap resource = (Bitmap) result;
        if (resource != null) {
            // Errors are caught as well, so an OutOfMemoryError raised while processing a large
            // bitmap is only printed.
            try {
                Context applicationContext = screen.getApplicationContext();
                k.k.a.a blurry = new k.k.a.a(applicationContext);
                blurry.b = resource;
                blurry.b(25.0f);
                blurry.f = true;
                blurry.c(imageView);
            } catch (Exception e2) {
                e2.printStackTrace();
            } catch (Error e3) {
                e3.printStackTrace();
            }
        }
        return false;
    }
}
