package app.wallpaper.detail;

import android.view.View;

import app.util.WallpaperUtils;

/**
 * 图片加载监听器，处理加载成功或失败事件。
 */
public class ImageLoadListener implements k.c.a.q.f_2 {
    private final WallpaperDetailFragment host;

    public ImageLoadListener(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public boolean d(k.c.a.m.u.r_2 e, Object model, k.c.a.q.j.i_2 target, boolean isFirstResource) {
        // Failure and success both hide loadingView, so the indicator never outlasts either
        // outcome.
        host.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, k.c.a.q.j.i_2 target, k.c.a.m.a dataSource, boolean isFirstResource) {
        // noOp runs before the indicator is hidden; both methods always return false.
        WallpaperUtils.noOp(host.getLifecycleActivity());
        host.loadingView.setVisibility(View.GONE);
        return false;
    }
}
