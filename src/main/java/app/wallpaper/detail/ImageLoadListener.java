/*
 * Glide listener for the detail image: on success and on failure alike it hides the host's loading
 * view. It returns false so Glide still delivers the result to the target.
 */
package app.wallpaper.detail;

import android.view.View;

import app.util.WallpaperUtils;

/**
 * 图片加载监听器，处理加载成功或失败事件。
 */
public class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    private final WallpaperDetailFragment host;

    public ImageLoadListener(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        host.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Called only on success, before the loading view is hidden.
        WallpaperUtils.noOp(host.getActivity());
        host.loadingView.setVisibility(View.GONE);
        return false;
    }
}
