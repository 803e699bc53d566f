/*
 * When run, cancels the Lottie animation only if it is still playing and then hides the view. Any
 * exception from either step is swallowed, so the runnable never throws. The fragment argument is
 * not kept.
 */
package app.fourd.detail;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LottieHideRunnable implements Runnable {
    public final LottieAnimationView lottieAnimationView;
    public final View view;

    public LottieHideRunnable(FourDDetailFragment fragment, LottieAnimationView lottieAnimationView, View view) {
        this.lottieAnimationView = lottieAnimationView;
        this.view = view;

    }

    @Override
    public void run() {

        try{
            if (lottieAnimationView.isAnimating()) {
                lottieAnimationView.cancelAnimation();
            }
        }catch (Exception ignored){

        }
        try{
            view.setVisibility(View.GONE);
        }catch (Exception ignored){

        }
    }
}
