/*
 * Completes the fade started by hideProgress by setting rl_progress to GONE once the 500 ms alpha
 * animation ends.
 */
package app.livevideo.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cg.live.wallsengine.R;

public class HideProgressListener extends AnimatorListenerAdapter {
    public final LiveVideoDetailFragment fragment;

    public HideProgressListener(LiveVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // onDestroy sets rootView to null, so an animation that ends after that throws here
            // and the error is silently ignored.
            fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error e) {
        }
    }
}
