/*
 * Sets up a six-slide onboarding pager, one fragment per wallpaper type, and drives each slide's
 * demo animation from page selection. onCreate reads button options from intent extras, calls
 * super.onCreate, configures the buttons, adds the slides in a fixed order, then registers a
 * listener that starts the animation of the slide just selected and stops those on other slides.
 * The listener matches slides by position, so the order of the addSlide calls and the positions
 * checked in onPageSelected must stay in step. bindDetailView is a static helper that sizes and
 * fills a slide's detail card.
 */
package com.cg.live.wallsengine.UiModule.IntroModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cg.live.wallsengine.R;
import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

import wallpaper.storage.AppPrefs;
import app.intro.wallpaper.AutoChangerFragment;
import app.intro.wallpaper.DoubleWallpaperFragment;
import app.intro.wallpaper.EdgeWallpaperFragment;
import app.intro.wallpaper.LiveWallpaperFragment;
import app.intro.wallpaper.ParallaxWallpaperFragment;
import app.intro.wallpaper.StaticWallpaperFragment;
import app.util.WallpaperUtils;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide;

public class MainIntroActivity extends IntroActivity {

    /**
     * Resizes the card to a phone-like portrait box and fills its title and description. For a
     * 1080 px screen, width is 1080 - 1080 / 2.3 = 610.43, cast to 610, and height is 610 * 1.77 =
     * 1079.7, cast to 1079.
     */
    public static void bindDetailView(final Activity context, View view, String title, String description) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlDetailMain);
        int screenWidth = WallpaperUtils.getScreenWidth(context);
        // A zero or negative width would give a useless size, so the layout's own dimensions are
        // kept in that case.
        if (screenWidth > 0) {
            double d = (double) screenWidth;
            int i = (int) (d - (d / 2.3d));
            relativeLayout.getLayoutParams().width = i;
            relativeLayout.getLayoutParams().height = (int) (((double) i) * 1.77d);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_description);
        textView2.setText(description);
        textView2.setTextColor(context.getResources().getColor(R.color.color_dark_gray));
    }

    @Override
    public void onCreate(Bundle bundle) {

        final Intent intent = getIntent();
        AppPrefs.getInstance(this);

        // These extras are read before super.onCreate, so fullscreen is already set when the
        // superclass setup runs.
        setFullscreen(intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN", false));
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE", false);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS", true);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS", true);
        // The back button, next button and finish option each default to true when the extra is
        // missing.
        boolean booleanExtra3 = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK", true);
        boolean booleanExtra4 = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT", true);
        boolean booleanExtra5 = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED", true);

        // The slides and listener below need the pager that the superclass builds here, so they
        // must come after this call.
        super.onCreate(bundle);
        // The back button steps to the previous slide.
        setButtonBackFunction(BUTTON_BACK_FUNCTION_BACK);
        // Finish-enabled defaults to true, so the next button finishes on the last slide unless
        // the intent passes false. Its description follows that function.
        setButtonNextFunction(booleanExtra5 ? BUTTON_NEXT_FUNCTION_NEXT_FINISH : BUTTON_NEXT_FUNCTION_NEXT);
        setButtonBackVisible(booleanExtra3);
        setButtonNextVisible(booleanExtra4);
        // The call-to-action button is hidden, so the tint mode set next has no visible effect
        // unless it is shown again.
        setButtonCtaVisible(false);

        setButtonCtaTintMode(BUTTON_CTA_TINT_MODE_TEXT);

        //Initialize StaticWallpaperFragment
        FragmentSlide.Builder appIntroFragment01 = new FragmentSlide.Builder();
        appIntroFragment01.background(R.color.intro_color_custom_static_fragment1);
        appIntroFragment01.backgroundDark(R.color.intro_dark_color_custom_static_fragment1);
        appIntroFragment01.fragment(new StaticWallpaperFragment());
        addSlide(appIntroFragment01.build());

        FragmentSlide.Builder appIntroFragment02 = new FragmentSlide.Builder();
        appIntroFragment02.background(R.color.intro_color_custom_live_fragment1);
        appIntroFragment02.backgroundDark(R.color.intro_dark_color_custom_live_fragment1);
        appIntroFragment02.fragment(new LiveWallpaperFragment());
        addSlide(appIntroFragment02.build());

        // Kept in a final local so the page listener below can call into this fragment directly.
        final ParallaxWallpaperFragment parallaxWallpaperFragment = new ParallaxWallpaperFragment();
        FragmentSlide.Builder appIntroFragment3 = new FragmentSlide.Builder();
        appIntroFragment3.background(R.color.intro_color_custom_parallax_fragment1);
        appIntroFragment3.backgroundDark(R.color.intro_dark_color_custom_parallax_fragment1);
        appIntroFragment3.fragment(parallaxWallpaperFragment);
        addSlide(appIntroFragment3.build());

        final DoubleWallpaperFragment doubleWallpaperFragment = new DoubleWallpaperFragment();
        FragmentSlide.Builder appIntroFragment04 = new FragmentSlide.Builder();
        appIntroFragment04.background(R.color.intro_color_custom_double_fragment1);
        appIntroFragment04.backgroundDark(R.color.intro_dark_color_custom_double_fragment1);
        appIntroFragment04.fragment(doubleWallpaperFragment);
        addSlide(appIntroFragment04.build());

        EdgeWallpaperFragment showHelpFragment = new EdgeWallpaperFragment();
        FragmentSlide.Builder appIntroFragmentEdge = new FragmentSlide.Builder();
        // The edge slide uses the same colour pair as the auto changer slide.
        appIntroFragmentEdge.background(R.color.intro_color_custom_auto_fragment1);
        appIntroFragmentEdge.backgroundDark(R.color.intro_dark_color_custom_auto_fragment1);
        appIntroFragmentEdge.fragment(showHelpFragment);
        addSlide(appIntroFragmentEdge.build());

        final AutoChangerFragment autoChangerFragment = new AutoChangerFragment();
        FragmentSlide.Builder appIntroFragment05 = new FragmentSlide.Builder();
        appIntroFragment05.background(R.color.intro_color_custom_auto_fragment1);
        appIntroFragment05.backgroundDark(R.color.intro_dark_color_custom_auto_fragment1);
        appIntroFragment05.fragment(autoChangerFragment);
        addSlide(appIntroFragment05.build());
        ((FadeableViewPager) findViewById(R.id.mi_pager)).setOffscreenPageLimit(getCount());
        // Start the animation of the selected slide and stop the others
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (parallaxWallpaperFragment != null) {
                    try {
                        // Position 2 is the parallax slide.
                        if (position == 2) {
                            parallaxWallpaperFragment.startHelpAnimation();
                        } else {
                            parallaxWallpaperFragment.hideHelp();
                        }
                    } catch (Exception | Error ignored) {

                    }
                }
                if (doubleWallpaperFragment != null) {
                    try {
                        // Position 3 is the double wallpaper slide. Its clock is refreshed and its
                        // animator set is started with fastMode off. On any other page fastMode is
                        // turned on and end() jumps the animator set to its final state.
                        if (position == 3) {
                            doubleWallpaperFragment.updateClock();
                            doubleWallpaperFragment.fastMode = false;
                            if (doubleWallpaperFragment.animatorSet != null) {
                                doubleWallpaperFragment.animatorSet.start();
                            }
                        } else {
                            doubleWallpaperFragment.fastMode = true;
                            if (doubleWallpaperFragment.animatorSet != null) {
                                doubleWallpaperFragment.animatorSet.end();
                            }
                        }
                    } catch (Exception | Error ignored) {

                    }
                }
                if (autoChangerFragment != null) {
                    try {
                        // Position 5 is the auto changer slide. Position 4 (edge) has no animation
                        // hook here.
                        if (position == 5) {
                            autoChangerFragment.startBannerAnimation();
                        } else {
                            autoChangerFragment.stopAnimations();
                        }
                    } catch (Exception | Error ignored) {

                    }
                }
            }
        });
        // Runs last, once the content view and slides exist.
        WallpaperUtils.applyImmersiveMode(this);

    }
}
