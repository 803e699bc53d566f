/*
 * Waits for an animation to end and then passes the stored view to
 * WallpaperDetailActivity.fadeInView, so the fade-in starts only after that animation has
 * finished.
 */
package app.wallpaper.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

public class WallpaperRevealListener extends AnimatorListenerAdapter {
    public final WallpaperDetailActivity activity;
    public final View view;

    public WallpaperRevealListener(WallpaperDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WallpaperDetailActivity.fadeInView(this.activity, this.view);
    }
}
