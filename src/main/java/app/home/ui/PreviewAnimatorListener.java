/*
 * Runs the return half of a looping preview animation. When the slide-and-fade-out set ends
 * without a cancel, it puts the layout back in place, fades it in over 800 ms and hands the set to
 * a RestartAnimatorListener, which replays it.
 */
package app.home.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class PreviewAnimatorListener implements Animator.AnimatorListener {
    public final WallpaperPreviewFragment fragment;
    /**
     * A cancel sets this flag and each start clears it. RestartAnimatorListener reads it as well,
     * so one cancel stops both the fade-in and the replay.
     */
    public boolean cancelled;

    public PreviewAnimatorListener(WallpaperPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled && this.fragment.firstLayout != null) {
            this.fragment.firstLayout.setTranslationY(0.0f);
            Animator animatorAlphaIn = ObjectAnimator.ofFloat(this.fragment.firstLayout, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(800);
            animatorAlphaIn.start();
            // Each cycle creates a new fade-in animator and a new RestartAnimatorListener. The
            // listener is added after start() and still receives the end.
            animatorAlphaIn.addListener(new RestartAnimatorListener(this,animation));
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.cancelled = false;
    }
}
