/*
 * On click, stops the given Lottie animation and then hides the given view. Each step has its own
 * try block, so a failure while cancelling still lets the view be hidden. The fragment argument is
 * accepted but not stored.
 */
package app.fourd.detail;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LottieCloseClickListener implements View.OnClickListener {

    public final LottieAnimationView lottieAnimationView;
    public final View view;

    public LottieCloseClickListener(FourDDetailFragment fragment, LottieAnimationView lottieAnimationView, View view) {
        this.lottieAnimationView = lottieAnimationView;
        this.view = view;

    }

    @Override
    public void onClick(View v) {
        try{
            lottieAnimationView.cancelAnimation();
        }catch (Exception ignored){

        }
        try{
            view.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
