package com.cg.live.wallsengine.UiModule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the launcher activity of the manifest, steps through the intro, and returns the Home screen. */
    public static HomeActivity startToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        Intent next = StandIn.nextStarted(splash, 15000);
        System.out.println("after splash: " + next);
        if (next != null && !next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> introCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity intro = Robolectric.buildActivity(introCls, next).setup().get();
            View nextButton = intro.findViewById(R.id.mi_button_next);
            for (int i = 0; i < 20 && !intro.isFinishing(); i++) {
                long t0 = System.currentTimeMillis();
                nextButton.performClick();
                System.out.println("click " + i + " took " + (System.currentTimeMillis() - t0));
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                System.out.println("idle " + i + " took " + (System.currentTimeMillis() - t0));
            }
            System.out.println("intro finished: " + intro.isFinishing() + " result " + shadowOf(intro).getResultCode());
            shadowOf(splash).receiveResult(next, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
            next = StandIn.nextStarted(splash, 15000);
            System.out.println("after intro: " + next);
        }
        assertNotNull(next);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        StandIn.await(() -> home.popularFragment != null && home.popularFragment.wallpapers.size() > 0, 15000);
        return home;
    }

    @Test
    public void firstStartOpensHome() throws Exception {
        StandIn.reset();
        HomeActivity home = startToHome();
        System.out.println("tabs: " + home.tabMenus.size() + " walls " + (home.popularFragment == null ? -1 : home.popularFragment.wallpapers.size()));
    }
}
