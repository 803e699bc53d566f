/*
 * Switches WallpaperDetailActivity between its normal view and preview: from the normal view it
 * calls togglePreview; otherwise it marks the normal view, resets the preview icon, restores the
 * controls and shows the similar and back buttons.
 */
package app.wallpaper.detail;

import android.view.View;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

public class InfoToggleClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;

    public InfoToggleClickListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isNormalView) {
            this.activity.togglePreview();
            return;
        }
        this.activity.isNormalView = true;
        this.activity.previewButton.setImageResource(R.mipmap.ic_view_new);
        this.activity.restoreControls();
        this.activity.similarButton.setVisibility(View.VISIBLE);
        this.activity.showBackButton();
    }
}
