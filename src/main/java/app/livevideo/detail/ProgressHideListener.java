/*
 * Fades into removal: when the fade-out started by VideoPreviewFragment.hideProgress ends, it sets
 * the progress overlay to GONE, and any exception or error while finding the view is swallowed.
 */
package app.livevideo.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cg.live.wallsengine.R;

public class ProgressHideListener extends AnimatorListenerAdapter {
    public final VideoPreviewFragment fragment;

    public ProgressHideListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error e) {
        }
    }
}
