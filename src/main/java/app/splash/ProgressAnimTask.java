/*
 * Animates the splash progress bar from 0 to 1000 over delayMillis on a decelerating curve. When
 * the animation ends, it fades in the almost-there text over 500 ms, unless the activity is
 * finishing. The animator is stored in activity.progressAnimator, replacing any earlier one.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

public class ProgressAnimTask implements Runnable {

    public final SplashScreenActivity activity;
    public final int delayMillis;

    public ProgressAnimTask(SplashScreenActivity activity, int delayMillis) {

        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            // Only INVISIBLE skips the animation. A visible or GONE bar is still animated.
            if (activity.progressBar.getVisibility() == View.INVISIBLE) {
                return;
            }
            // Drives the bar's progress setter, so the bar ends full only if its max is 1000. With
            // delayMillis 3000, the value rises quickly at first and reaches 1000 at 3 s.
            activity.progressAnimator = ObjectAnimator.ofInt(activity.progressBar, "progress", 0, 1000);
            activity.progressAnimator.setDuration(delayMillis);
            activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
            activity.progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback can arrive after the activity has begun finishing, and it
                    // then does nothing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.almostThereText != null) {
                        activity.fadeInView(activity.almostThereText, 500);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Any setup failure, such as a missing progress bar, is swallowed and leaves the bar
            // unanimated.
            activity.progressAnimator.start();
        } catch (Exception ignored) {
        }
    }
}
