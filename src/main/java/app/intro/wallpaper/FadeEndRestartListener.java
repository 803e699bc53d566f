/*
 * Restarts a finished animator after a one-second delay once the animation it listens to ends,
 * unless the shared PhotoFadeListener is marked cancelled. PhotoFadeListener attaches it to its
 * fade-in so that the fade-out set repeats.
 */
package app.intro.wallpaper;

import android.animation.Animator;

public class FadeEndRestartListener implements Animator.AnimatorListener {
    public final PhotoFadeListener photoFadeListener;
    public final Animator animator;

    public FadeEndRestartListener(PhotoFadeListener photoFadeListener, Animator animator) {
        this.photoFadeListener = photoFadeListener;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancel recorded on the shared listener stops the loop here before the restart.
        if (photoFadeListener.cancelled) return;
        if (animator != null) {
            animator.setStartDelay(1000);
            animator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
