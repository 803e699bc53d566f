/*
 * Forwards clicks to the host's viewButton through performClick, so that button's own listener
 * runs as if it had been tapped.
 */
package app.wallpaper.detail;

import android.view.View;

/**
 * 代理点击监听器，代表点击视图。
 */
public class ProxyClickListener2 implements View.OnClickListener {
    private final WallpaperDetailFragment host;

    public ProxyClickListener2(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.viewButton.performClick();
    }
}
