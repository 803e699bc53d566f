// Stand-in for material-intro (not served by Maven Central): only what this app calls.
package com.heinrichreimersoftware.materialintro.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heinrichreimersoftware.materialintro.slide.Slide;
import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An intro screen: a pager of slides with a back button and a next button. Next on the last slide
 * finishes with RESULT_OK when the next function is NEXT_FINISH; back (button or key) on the first
 * slide leaves with RESULT_CANCELED. The layout and its ids (mi_activity_intro, mi_frame,
 * mi_pager, mi_button_back, mi_button_next, mi_button_cta) and strings (mi_content_description_*)
 * are resources of the app package, as the library's resources are once merged.
 */
public class IntroActivity extends AppCompatActivity {

    public static final int BUTTON_NEXT_FUNCTION_NEXT = 1;
    public static final int BUTTON_NEXT_FUNCTION_NEXT_FINISH = 2;
    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    public static final int BUTTON_BACK_FUNCTION_SKIP = 2;
    public static final int BUTTON_CTA_TINT_MODE_BACKGROUND = 1;
    public static final int BUTTON_CTA_TINT_MODE_TEXT = 2;

    private boolean fullscreen = false;
    private boolean buttonCtaVisible = false;
    private int buttonNextFunction = BUTTON_NEXT_FUNCTION_NEXT_FINISH;
    private int buttonBackFunction = BUTTON_BACK_FUNCTION_SKIP;
    private int buttonCtaTintMode = BUTTON_CTA_TINT_MODE_BACKGROUND;
    private boolean buttonBackVisible = true;
    private boolean buttonNextVisible = true;

    private View frame;
    private FadeableViewPager pager;
    private Button buttonBack;
    private Button buttonNext;
    private Button buttonCta;
    private SlideAdapter adapter;
    private final List<ViewPager.OnPageChangeListener> pendingListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(res("layout", "mi_activity_intro"));
        frame = findViewById(res("id", "mi_frame"));
        pager = findViewById(res("id", "mi_pager"));
        buttonBack = findViewById(res("id", "mi_button_back"));
        buttonNext = findViewById(res("id", "mi_button_next"));
        buttonCta = findViewById(res("id", "mi_button_cta"));

        adapter = new SlideAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateForPosition();
            }
        });
        for (ViewPager.OnPageChangeListener listener : pendingListeners) {
            pager.addOnPageChangeListener(listener);
        }
        pendingListeners.clear();

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP) {
                    pager.setCurrentItem(Math.max(0, getCount() - 1), true);
                } else if (!previousSlide()) {
                    leave();
                }
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSlide();
            }
        });
        buttonCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIntro();
            }
        });
        updateForPosition();
    }

    @Override
    public void onBackPressed() {
        if (previousSlide()) {
            return;
        }
        leave();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setButtonBackFunction(int function) {
        buttonBackFunction = function;
        updateForPosition();
    }

    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
        updateForPosition();
    }

    /** A hidden button keeps its space (INVISIBLE). */
    public void setButtonBackVisible(boolean visible) {
        buttonBackVisible = visible;
        updateForPosition();
    }

    public void setButtonNextVisible(boolean visible) {
        buttonNextVisible = visible;
        updateForPosition();
    }

    public void setButtonCtaVisible(boolean visible) {
        buttonCtaVisible = visible;
        updateForPosition();
    }

    public void setButtonCtaTintMode(int tintMode) {
        buttonCtaTintMode = tintMode;
        updateForPosition();
    }

    public boolean addSlide(Slide slide) {
        boolean added = adapter.slides.add(slide);
        adapter.notifyDataSetChanged();
        updateForPosition();
        return added;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentSlidePosition() {
        return pager == null ? 0 : pager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pager == null) {
            pendingListeners.add(listener);
        } else {
            pager.addOnPageChangeListener(listener);
        }
    }

    public boolean previousSlide() {
        int position = getCurrentSlidePosition();
        if (position > 0) {
            pager.setCurrentItem(position - 1, true);
            return true;
        }
        return false;
    }

    public boolean nextSlide() {
        int position = getCurrentSlidePosition();
        if (position < getCount() - 1) {
            pager.setCurrentItem(position + 1, true);
            return true;
        }
        if (buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH) {
            finishIntro();
        }
        return false;
    }

    private void finishIntro() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void leave() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The buttons, frame, call-to-action button and status bar switch to the selected slide's
     * colours all at once, when a page is selected or a setter runs; the library blends the
     * colours of neighbouring slides while the user swipes.
     */
    private void updateForPosition() {
        if (pager == null) {
            return;
        }
        int position = getCurrentSlidePosition();
        boolean last = position >= getCount() - 1;

        buttonBack.setVisibility(buttonBackVisible ? View.VISIBLE : View.INVISIBLE);
        buttonBack.setText(getString(res("string", buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP
                ? "mi_content_description_skip" : "mi_content_description_back")));
        buttonBack.setContentDescription(buttonBack.getText());

        boolean finishHere = last && buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH;
        boolean showNext = buttonNextVisible && (!last || finishHere);
        buttonNext.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
        buttonNext.setText(getString(res("string", finishHere ? "mi_content_description_next_finish" : "mi_content_description_next")));
        buttonNext.setContentDescription(buttonNext.getText());

        buttonCta.setVisibility(buttonCtaVisible && last ? View.VISIBLE : View.GONE);

        if (getCount() > 0) {
            Slide slide = adapter.slides.get(Math.min(position, getCount() - 1));
            int background = ContextCompat.getColor(this, slide.getBackground());
            frame.setBackgroundColor(background);
            if (buttonCtaTintMode == BUTTON_CTA_TINT_MODE_TEXT) {
                buttonCta.setTextColor(background);
            } else {
                buttonCta.setBackgroundColor(background);
            }
            if (slide.getBackgroundDark() != 0 && Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
            }
        }
    }

    /**
     * Looks up each layout, id and string by name in the app package at runtime and throws
     * IllegalStateException when one is absent, where the library uses its own compiled resource
     * ids.
     */
    private int res(String type, String name) {
        int id = getResources().getIdentifier(name, type, getPackageName());
        if (id == 0) {
            throw new IllegalStateException("material-intro resource missing: " + type + "/" + name);
        }
        return id;
    }

    static class SlideAdapter extends FragmentPagerAdapter {
        final List<Slide> slides = new ArrayList<>();

        SlideAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return slides.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    }
}
