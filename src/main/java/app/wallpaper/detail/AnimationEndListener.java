/*
 * Animator listener that passes its target view to the host's fadeIn when the animation ends.
 * Android also calls onAnimationEnd after a cancel, so a cancelled animation fades in too.
 */
package app.wallpaper.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画结束监听器，动画完成后交给宿主处理目标视图。
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
    private final WallpaperDetailFragment host;
    private final View targetView;

    public AnimationEndListener(WallpaperDetailFragment host, View targetView) {
        this.host = host;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.fadeIn(targetView);
    }
}
