/*
 * Shows the double-wallpaper intro page: two preset images in separate layouts, a clock and date
 * overlay, and a slide-and-fade animation set for the first image. onViewCreated binds the views,
 * fills the clock once, sets both images, hides the loading view, and builds animatorSet with a
 * PhotoFadeListener. That listener reads layoutImg1 and fastMode from this fragment, so these are
 * shared state. onDestroy nulls the view references, and the listener stops once layoutImg1 is
 * null.
 */
package app.intro.wallpaper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DoubleWallpaperFragment extends Fragment {

    /**
     * Counts the images set in onViewCreated; it is reset to 0 there and ends at 2.
     */
    public int counter = 0;
    public ImageView image1;
    public ImageView image2;
    public View rootView;
    public View loadingView;
    public TextView timeText;
    public RelativeLayout layoutImg1;
    public RelativeLayout layoutImg2;
    public RelativeLayout photosLayout;
    public TextView dateText;
    public TextView dateText2;
    /**
     * Read by PhotoFadeListener: when true, the first image fades back in over 400 ms and the set
     * is not restarted; when false, the fade-in takes 800 ms and the set is restarted after it.
     */
    public boolean fastMode = false;
    public AnimatorSet animatorSet;


    /**
     * Writes the time as 24-hour HH:mm and the date in the default locale, for example "Mon, Jan
     * 05" in an English locale, into both date views. Returns early if any of the three text views
     * is unbound, as happens before onViewCreated or after onDestroy.
     */
    public final void updateClock() {
        try {
            if (dateText == null || dateText2 == null || timeText == null) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String time = timeFormat.format(calendar.getTime());
            SimpleDateFormat formatter = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
            String date = formatter.format(calendar.getTime());
            this.dateText.setText(date);
            this.dateText2.setText(date);
            this.timeText.setText(time);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_double_wallpaper, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once layoutImg1 is null, PhotoFadeListener returns without animating, so no fade-in runs
        // on a destroyed fragment.
        this.image1 = null;
        this.image2 = null;
        this.layoutImg1 = null;
        this.timeText = null;
        this.dateText = null;
        this.dateText2 = null;
        this.loadingView = null;
        animatorSet = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindDetailView(getActivity(), getView(), getResources().getString(R.string.intro_double_title), getResources().getString(R.string.intro_double_desc));
        rootView = view;
        counter = 0;
        loadingView = view.findViewById(R.id.layout_loading);
        layoutImg1 = view.findViewById(R.id.ll_img1);
        layoutImg2 = view.findViewById(R.id.ll_img2);
        photosLayout = view.findViewById(R.id.rl_photos);
        image1 = view.findViewById(R.id.img_1);
        image2 = view.findViewById(R.id.img_2);


        // The loading view is shown and then hidden within this same synchronous call, once both
        // images are set.
        loadingView.setVisibility(View.VISIBLE);
        dateText = view.findViewById(R.id.txt_date);
        timeText = view.findViewById(R.id.txt_time);
        dateText2 = view.findViewById(R.id.txt_date2);
        updateClock();


        image1.setImageResource(R.mipmap.intro_double1);
        counter++;
        image2.setImageResource(R.mipmap.intro_double2);
        counter++;
        loadingView.setVisibility(View.GONE);


        // The first image layout slides up by this dimension while fading from opaque to
        // transparent, both over 1000 ms and in parallel.
        float translationHeight1 = getResources().getDimension(R.dimen.animation_hight);

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(layoutImg1, View.TRANSLATION_Y, 0f, -translationHeight1).setDuration(1000);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layoutImg1, View.ALPHA, 1.0f, 0f).setDuration(1000);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator, alphaAnimator);
        animatorSet.addListener(new PhotoFadeListener(this));

    }


}
