package com.cg.live.wallsengine.UiModule.DoubleWall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cg.live.wallsengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWallpaperManager;

import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class DoubleWallActivityTest {
    @Test
    public void setPutsFirstImageOnLockAndSecondOnHome() {
        StandIn.reset();
        // the apply button pulses for ever: frames go through the looper
        ShadowChoreographer.setPaused(true);
        StandIn.checkUser();
        // Random was chosen on an earlier visit
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putInt("SELECTED_FILTER_TYPE_DOUBLE", 0).commit();
        DoubleWallActivity activity = open();
        // Random shuffles the server's pairs; with four, a shuffle keeps their order 1 time in 24, so up to three visits
        for (int visit = 1; visit < 3 && activity.wallList.equals(activity.allWalls); visit++) activity = open();
        assertEquals(activity.allWalls.size(), activity.wallList.size());
        assertNotEquals(activity.allWalls, activity.wallList);
        activity.pagerAdapter.fragments.get(0).getView().findViewById(R.id.btn_apply_double).performClick();
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(activity));
        assertTrue(StandIn.await(() -> wm.getBitmap(WallpaperManager.FLAG_LOCK) != null && wm.getBitmap(WallpaperManager.FLAG_SYSTEM) != null, 15000));
        Bitmap lock = wm.getBitmap(WallpaperManager.FLAG_LOCK), home = wm.getBitmap(WallpaperManager.FLAG_SYSTEM);
        String id = activity.wallList.get(0).getImgId();
        assertTrue(activity.img1Path.endsWith("/" + id + "_1.png") && activity.img2Path.endsWith("/" + id + "_2.png"));
        // the stand-in's first images are 90 px wide, the second ones 96 px
        assertEquals(90, lock.getWidth());
        assertEquals(96, home.getWidth());
    }

    /** Opens the double wallpaper screen and waits for its first page. */
    static DoubleWallActivity open() {
        DoubleWallActivity activity = Robolectric.buildActivity(DoubleWallActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoubleWallActivity.class)).setup().get();
        // ready once the filter choice is stored and the first page is laid out
        assertTrue(StandIn.await(() -> activity.preferences.prefs.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1) == 0
                && activity.pagerAdapter != null && activity.pagerAdapter.fragments.get(0) != null
                && activity.pagerAdapter.fragments.get(0).getView() != null, 10000));
        return activity;
    }
}
