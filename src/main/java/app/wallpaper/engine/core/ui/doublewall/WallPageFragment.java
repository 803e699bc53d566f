package app.wallpaper.engine.core.ui.doublewall;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.WallpaperUtils;

/**
 * One page of the double wallpaper pager: the first image in a lock screen mock (with the clock),
 * the second in a home screen mock, and a pulsing apply button that starts
 * DoubleWallActivity.downloadWallPair for this page.
 */
public class WallPageFragment extends Fragment {
    /**
     * Page the pager shows now. DoubleWallActivity sets it on every page change; a new page starts
     * its pulse at once only when it is the current one.
     */
    public static int currentPosition;

    /**
     * Pulse of the apply button. The activity ends it on every page change and starts it again on
     * the page that stays current.
     */
    public Animator pulseAnimator;

    public int position;
    public HDWall wall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_wall_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        position = getArguments().getInt("pos");
        wall = (HDWall) getArguments().getSerializable("post");

        ImageView lockImage = view.findViewById(R.id.img_1);
        ImageView homeImage = view.findViewById(R.id.img_2);
        if (wall != null) {
            Glide.with(this).load(previewUrl(wall.getThumb_img1(), wall.getImg1())).into(lockImage);
            Glide.with(this).load(previewUrl(wall.getThumb_img2(), wall.getImg2())).into(homeImage);
        }

        // The lock screen mock shows the time and date of the moment the page is built.
        Calendar calendar = Calendar.getInstance();
        ((TextView) view.findViewById(R.id.txt_time)).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
        ((TextView) view.findViewById(R.id.txt_date)).setText(new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(calendar.getTime()));

        View applyButton = view.findViewById(R.id.btn_apply_double);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof DoubleWallActivity && !getActivity().isFinishing()) {
                    ((DoubleWallActivity) getActivity()).downloadWallPair(position);
                }
            }
        });

        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(applyButton,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.12f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.12f));
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator = pulse;
        if (position == currentPosition) {
            pulseAnimator.start();
        }
    }

    @Override
    public void onDestroyView() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * The thumbnail when the server gives one, else the full image at the address the activity
     * downloads it from.
     */
    public static String previewUrl(String thumb, String image) {
        if (!WallpaperUtils.isEmptyString(thumb)) {
            return thumb;
        }
        if (image != null && image.startsWith("http")) {
            return image;
        }
        return "https://api.example/wallpaper/api/v1/double_hd/" + image;
    }
}
