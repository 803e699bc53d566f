/*
 * Glide listener for the detail screen's main image: on success it keeps the loaded bitmap in the
 * activity and hides the loading layout, and on failure it only hides the layout. Both methods
 * return false, so Glide still hands the result or error drawable to its target as usual.
 */
package app.wallpaper.detail;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import app.util.WallpaperUtils;
import com.bumptech.glide.request.RequestListener;

public class WallpaperImageLoadListener implements RequestListener {
    public final WallpaperDetailActivity activity;

    public WallpaperImageLoadListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        WallpaperDetailActivity.checkActivity(this.activity);
        WallpaperUtils.noOp(this.activity);
        // Only a BitmapDrawable works here; any other drawable type fails this cast before the
        // loading layout is hidden.
        this.activity.bitmap = ((BitmapDrawable) drawable).getBitmap();
        this.activity.loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
