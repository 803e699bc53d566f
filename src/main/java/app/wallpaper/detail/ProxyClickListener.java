/*
 * Forwards every click to the activity's preview button, so the view it is attached to acts
 * exactly like that button, listener included.
 */
package app.wallpaper.detail;

import android.view.View;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

public class ProxyClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;

    public ProxyClickListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.previewButton.performClick();
    }
}
