/*
 * Replays the set that a PreviewAnimatorListener saw end, once the follow-up fade-in finishes,
 * unless that listener has recorded a cancel.
 */
package app.home.ui;

import android.animation.Animator;

public class RestartAnimatorListener implements Animator.AnimatorListener {
    public final PreviewAnimatorListener listener;
    public final Animator animator;

    public RestartAnimatorListener(PreviewAnimatorListener listener, Animator animation) {
        this.listener = listener;
        this.animator = animation;
    }

    @Override
    public void onAnimationStart(Animator a) {
    }

    @Override
    public void onAnimationEnd(Animator a) {
        if (!this.listener.cancelled && this.animator != null) {
            // The delay stays on the set, so each later run waits 2000 ms before sliding out
            // again.
            this.animator.setStartDelay(2000);
            this.animator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator a) {
    }

    @Override
    public void onAnimationRepeat(Animator a) {
    }
}
