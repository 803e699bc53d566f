/*
 * Shows the auto-change intro page: it inflates the layout and fills the shared title and
 * description through MainIntroActivity.bindDetailView. startBannerAnimation starts the frame
 * animation set as the banner's background. stopAnimations clears view animations on the banner
 * and drops the held animation references. Both methods swallow their exceptions, so a call made
 * before the view exists changes nothing.
 */
package app.intro.wallpaper;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;

public class AutoChangerFragment extends Fragment {
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation.AnimationListener animationListener;
    public ImageView bannerView;

    /**
     * The four animation fields are reset only when all of them are set, but the banner's view
     * animation is cleared whenever the banner exists.
     */
    public void stopAnimations() {
        try {
            if (bannerView != null && fadeInAnimation != null && fadeOutAnimation != null && animationListener != null) {
                bannerView.clearAnimation();
                fadeInAnimation = null;
                fadeOutAnimation = null;
                animationListener = null;
            }
            if (bannerView != null) {
                bannerView.clearAnimation();
            }
        } catch (Exception ignored) {
        }
    }

    public void startBannerAnimation() {
        try {
            // Returns early when the fragment is detached or its activity is closing, so no view
            // lookup runs on a screen that is going away.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            bannerView = getView().findViewById(R.id.img_banner);

            // The banner background must be an AnimationDrawable; any other type throws
            // ClassCastException, which the catch ignores. Frames fade in over 750 ms and out over
            // 1000 ms.
            AnimationDrawable frameAnimation = (AnimationDrawable) bannerView.getBackground();
            frameAnimation.setEnterFadeDuration(750);
            frameAnimation.setExitFadeDuration(1000);
            frameAnimation.start();
        } catch (Exception | Error ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_auto_changer_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindDetailView(getActivity(), getView(), getResources().getString(R.string.intro_auto_title), getResources().getString(R.string.intro_auto_desc));
    }

}
