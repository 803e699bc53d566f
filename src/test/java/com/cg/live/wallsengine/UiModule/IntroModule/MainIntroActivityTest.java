package com.cg.live.wallsengine.UiModule.IntroModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import testutil.HomeScreen;
import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityTest {
    private SplashScreenActivity splash;
    private Intent introIntent;

    @Before
    public void setUp() {
        // Frames run as the clock moves (the intro's looping animations would otherwise keep idle() busy).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void endProcess() {
        // The next test starts as a new process would: without this test's preferences (intro already shown).
        AppPrefs.instance = null;
    }

    private static ViewPager pager(Activity intro) {
        return intro.findViewById(R.id.mi_pager);
    }

    /** First start (the server's show_intro_page on, the app's statics shared by this class's tests): the splash opens the intro. */
    private MainIntroActivity introFromSplash() {
        StandIn.reset("show_intro_page=1");
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        introIntent = StandIn.nextScreen(splash, MainIntroActivity.class, 30000);
        return Robolectric.buildActivity(MainIntroActivity.class, introIntent).setup().get();
    }

    /** Steps through the six pages with the next button; the last one finishes the intro and the splash goes Home. */
    private HomeActivity stepThroughToHome(MainIntroActivity intro) {
        assertEquals(6, pager(intro).getAdapter().getCount());
        for (int page = 0; page < 6; page++) {
            assertEquals(page, pager(intro).getCurrentItem());
            intro.findViewById(R.id.mi_button_next).performClick();
            int next = page + 1; // the last page's next finishes the intro
            StandIn.await(() -> next < 6 ? pager(intro).getCurrentItem() == next : intro.isFinishing(), 10000);
        }
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        shadowOf(splash).receiveResult(introIntent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        return Robolectric.buildActivity(HomeActivity.class, StandIn.nextScreen(splash, HomeActivity.class, 30000)).setup().get();
    }

    /** The first start (the splash opens the intro, whose last page goes Home), then the drawer's app tour. */
    @Test
    public void drawerAppTourOpensTheIntro() {
        HomeActivity home = stepThroughToHome(introFromSplash());
        Intent tourIntent = HomeScreen.fromDrawer(home, R.id.llAppTour, MainIntroActivity.class);
        MainIntroActivity tour = Robolectric.buildActivity(MainIntroActivity.class, tourIntent).setup().get();
        assertEquals(6, pager(tour).getAdapter().getCount());
    }

    @Test
    public void backGoesToThePreviousPageAndOnTheFirstLeavesTheIntroToTheSplashsQuestion() {
        MainIntroActivity intro = introFromSplash();
        View back = intro.findViewById(R.id.mi_button_back);
        intro.findViewById(R.id.mi_button_next).performClick();
        back.performClick();
        assertEquals(0, pager(intro).getCurrentItem());
        assertFalse(intro.isFinishing());

        back.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(intro).getResultCode());
        shadowOf(splash).receiveResult(introIntent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Continue with this Application?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
    }
}
