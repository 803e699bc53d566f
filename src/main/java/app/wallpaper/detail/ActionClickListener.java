/*
 * Click handler that forwards every click to the host fragment's togglePreview, whichever view was
 * clicked.
 */
package app.wallpaper.detail;

import android.view.View;

/**
 * 操作点击监听器。
 */
public class ActionClickListener implements View.OnClickListener {
    private final WallpaperDetailFragment host;

    public ActionClickListener(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.togglePreview();
    }
}
