package app.wallpaper.detail;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import app.util.WallpaperUtils;
import k.c.a.q.f_2;

/**
 * Hides the loading layout when the image load fails and when it succeeds.
 */
public class WallpaperImageLoadListener implements f_2 {
    public final WallpaperDetailActivity activity;

    public WallpaperImageLoadListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean d(k.c.a.m.u.r_2 exception, Object model, k.c.a.q.j.i_2 target, boolean isFirstResource) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, k.c.a.q.j.i_2 target, k.c.a.m.a dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        WallpaperDetailActivity.accessActivity(this.activity);
        WallpaperUtils.afterImageLoaded(this.activity);
        // The cast assumes a BitmapDrawable. Any other Drawable throws here, before the loading
        // layout is hidden.
        this.activity.bitmap = ((BitmapDrawable) drawable).getBitmap();
        this.activity.loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
