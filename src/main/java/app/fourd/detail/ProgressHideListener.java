/*
 * When the animation it is attached to ends, hides the view with id rl_progress inside the
 * fragment's rootView. Any Exception or Error, such as one from a null rootView, is silently
 * ignored.
 */
package app.fourd.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cg.live.wallsengine.R;

public class ProgressHideListener extends AnimatorListenerAdapter {

    public final FourDDetailFragment overlay;

    public ProgressHideListener(FourDDetailFragment overlay) {
        super();
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try{
            overlay.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        }catch (Exception | Error e){}
    }
}
