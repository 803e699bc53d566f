package app.ads;

import android.view.View;

/**
 * Swaps an own-ad row between its image and its video: the image fades out once the video plays
 * and comes back if the video fails.
 */
public class AdVideoCallback {
    public final AdBannerHolder holder;

    public AdVideoCallback(AdBannerHolder holder) {
        this.holder = holder;
    }

    public void onVideoStarted() {
        if (holder.adImage != null) {
            holder.adImage.animate().alpha(0);
        }
    }

    public void onVideoFailed() {
        if (holder.adImage != null) {
            holder.adImage.animate().alpha(1);
            holder.adImage.setVisibility(View.VISIBLE);
        }
    }
}
