/*
 * Listens to the first image's fade-out set in DoubleWallpaperFragment and fades that image back
 * in at its start position. In fast mode the fade-in takes 400 ms and the cycle ends. Otherwise it
 * takes 800 ms, and a FadeEndRestartListener restarts the finished set, so the cycle repeats until
 * it is cancelled.
 */
package app.intro.wallpaper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class PhotoFadeListener implements Animator.AnimatorListener {

    /**
     * Set on cancel and cleared when the set starts; FadeEndRestartListener also checks it before
     * restarting.
     */
    public boolean cancelled;
    public final DoubleWallpaperFragment fragment;

    public PhotoFadeListener(DoubleWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) return;
        // Stops once the fragment's onDestroy has nulled the layout.
        if (fragment.layoutImg1 == null) return;
        if (fragment.fastMode) {
            fragment.layoutImg1.setTranslationY(0);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(fragment.layoutImg1, View.ALPHA, 0f, 1.0f).setDuration(400);
            alphaAnimator.start();
        } else {

            fragment.layoutImg1.setTranslationY(0);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(fragment.layoutImg1, View.ALPHA, 0f, 1.0f).setDuration(800);
            alphaAnimator.start();
            // Restart the finished set once the fade-in is done
            alphaAnimator.addListener(new FadeEndRestartListener(this, animation));
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

}
