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

import j.z.t_2;

import k.i.a.j.b;
import k.i.a.k.b.a;

public class MainIntroActivity extends b {

    /**
     * Sizes the rlDetailMain card to the screen width minus width/2.3, with height 1.77 times that
     * width. For example, a width of 1080 gives 1080 - 469.6 = 610, and a height of 1079. When the
     * width is not positive the card keeps its layout size, but the texts are still set.
     */
    public static void bindDetailView(final Activity context, View view, String str, String str2) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlDetailMain);
        int screenWidth = WallpaperUtils.getScreenWidth(context);
        if (screenWidth > 0) {
            double d = (double) screenWidth;
            int i = (int) (d - (d / 2.3d));
            relativeLayout.getLayoutParams().width = i;
            relativeLayout.getLayoutParams().height = (int) (((double) i) * 1.77d);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(str);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_description);
        textView2.setText(str2);
        textView2.setTextColor(context.getResources().getColor(R.color.color_dark_gray));
    }

    @Override
    public void onCreate(Bundle bundle) {

        final Intent intent = getIntent();
        AppPrefs.init(this);

        // These extras are read before super.onCreate, so E is already assigned when the
        // superclass setup runs.
        E = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN", false);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE", false);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS", true);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS", true);
        boolean booleanExtra3 = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK", true);
        boolean booleanExtra4 = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT", true);
        boolean booleanExtra5 = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED", true);

        super.onCreate(bundle);
        H = 1;

        t_2.O1(x, R.string.mi_content_description_back);
        M();
        N();
        // Finish-enabled defaults to true, so G is 2 unless the intent passes false. The
        // description for y follows G.
        G = (booleanExtra5 ? 2 : 1);
        int i = G;
        if (i == 1) {
            t_2.O1(y, R.string.mi_content_description_next);
        } else if (i == 2) {
            t_2.O1(y, R.string.mi_content_description_next_finish);
        }
        P();
        Q();
        // INVISIBLE rather than GONE keeps the space of a hidden button in the layout.
        x.setVisibility(booleanExtra3 ? View.VISIBLE : View.INVISIBLE);
        y.setVisibility(booleanExtra4 ? View.VISIBLE : View.INVISIBLE);
        F = false;
        O();

        I = 2;

        //Initialize StaticWallpaperFragment
        a appIntroFragment01 = new a();
        appIntroFragment01.b = R.color.intro_color_custom_static_fragment1;
        appIntroFragment01.c = R.color.intro_dark_color_custom_static_fragment1;
        appIntroFragment01.a = new StaticWallpaperFragment();
        // Slides are added in this order: static 0, live 1, parallax 2, double 3, edge 4, auto 5.
        // The page positions checked in the listener below depend on this order, so reordering
        // these blocks means updating them.
        z(appIntroFragment01.a());

        a appIntroFragment02 = new a();
        appIntroFragment02.b = R.color.intro_color_custom_live_fragment1;
        appIntroFragment02.c = R.color.intro_dark_color_custom_live_fragment1;
        appIntroFragment02.a = new LiveWallpaperFragment();
        z(appIntroFragment02.a());

        // Kept in final locals so the page listener below can reach the fragment instance.
        final ParallaxWallpaperFragment parallaxWallpaperFragment = new ParallaxWallpaperFragment();
        a appIntroFragment3 = new a();
        appIntroFragment3.b = R.color.intro_color_custom_parallax_fragment1;
        appIntroFragment3.c = R.color.intro_dark_color_custom_parallax_fragment1;
        appIntroFragment3.a = parallaxWallpaperFragment;
        z(appIntroFragment3.a());

        final DoubleWallpaperFragment doubleWallpaperFragment = new DoubleWallpaperFragment();
        a appIntroFragment04 = new a();
        appIntroFragment04.b = R.color.intro_color_custom_double_fragment1;
        appIntroFragment04.c = R.color.intro_dark_color_custom_double_fragment1;
        appIntroFragment04.a = doubleWallpaperFragment;
        z(appIntroFragment04.a());

        EdgeWallpaperFragment showHelpFragment = new EdgeWallpaperFragment();
        a appIntroFragmentEdge = new a();
        // The edge slide reuses the auto slide colors.
        appIntroFragmentEdge.b = R.color.intro_color_custom_auto_fragment1;
        appIntroFragmentEdge.c = R.color.intro_dark_color_custom_auto_fragment1;
        appIntroFragmentEdge.a = showHelpFragment;
        z(appIntroFragmentEdge.a());

        final AutoChangerFragment autoChangerFragment = new AutoChangerFragment();
        a appIntroFragment05 = new a();
        appIntroFragment05.b = R.color.intro_color_custom_auto_fragment1;
        appIntroFragment05.c = R.color.intro_dark_color_custom_auto_fragment1;
        appIntroFragment05.a = autoChangerFragment;
        z(appIntroFragment05.a());
        ((FadeableViewPager) findViewById(R.id.mi_pager)).setOffscreenPageLimit(A.h.size());
        // Start the animation of the selected slide and stop the others
        u.c(new ViewPager.i_2() {
            @Override
            public void b(int state) {
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs when a page becomes selected. Only the fragment on its own position is started,
            // and every other one is stopped.
            @Override
            public void c(int position) {
                if (parallaxWallpaperFragment != null) {
                    // Any Exception or Error is swallowed, so a failure in one fragment neither
                    // stops the later blocks nor escapes the listener.
                    try {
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
                        if (position == 3) {
                            doubleWallpaperFragment.prepareAnimation();
                            // The flag is cleared before the animator starts and set before it
                            // ends, so the flag never reads running while end() executes.
                            doubleWallpaperFragment.animationStopped = false;
                            if (doubleWallpaperFragment.animator != null) {
                                doubleWallpaperFragment.animator.start();
                            }
                        } else {
                            doubleWallpaperFragment.animationStopped = true;
                            if (doubleWallpaperFragment.animator != null) {
                                doubleWallpaperFragment.animator.end();
                            }
                        }
                    } catch (Exception | Error ignored) {

                    }
                }
                if (autoChangerFragment != null) {
                    try {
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
        // Applied last, after the pager and slides are set up.
        WallpaperUtils.applyImmersiveMode(this);

    }
}
