/*
 * Finishes the progress fade started by fadeOutProgress by setting the progress overlay to GONE;
 * failures, such as the fragment's views already being released, are silently ignored.
 */
package app.fourk.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cg.live.wallsengine.R;

public class HideProgressListener extends AnimatorListenerAdapter {
    public final FourKDetailFragment fragment;

    public HideProgressListener(FourKDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            this.fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error e) {
        }
    }
}
