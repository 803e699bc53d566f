/*
 * Tests the auto wallpaper changer from its settings screen through to the live wallpaper service
 * that draws the saved image. openSettings reaches the settings through Home's drawer once
 * categories are cached. start picks an interval and taps Start until the live wallpaper picker is
 * asked for. enableEveryThreeHours completes the choice by setting the live wallpaper and
 * returning RESULT_OK. The tests then attach SelleDorService's engine through WallpaperHost and
 * watch the prefs, the Auto file and the engine's bitmaps and canvas. freshProcess runs before
 * each test because the prefs singleton and the files folder are both held in statics.
 */
package com.cg.live.wallsengine.UiModule.WallChanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.IWallpaperEngine;
import android.widget.Spinner;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.selledor.CategoryAdapter;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import testutil.HomeScreen;
import testutil.StandIn;
import testutil.WallpaperHost;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperChangerTest {

    @Before
    public void freshProcess() {
        AppPrefs.instance = null; // the app's prefs singleton would otherwise outlive the test's app
        auto().delete(); // the app keeps its files folder in a static: the last test's files would show
    }

    /**
     * Returns the raw SharedPreferences behind AppPrefs, so tests can read and backdate keys such
     * as Last_Auto_Change_Time directly.
     */
    static SharedPreferences prefs() {
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    /**
     * This is the image the changer keeps. A freshly fetched image waits under AUTO_TEMP_FILE_NAME
     * until the picker returns.
     */
    static File auto() {
        return new File(WallpaperUtils.getAutoDir(), AppConstants.AUTO_FILE_NAME);
    }

    /** Splash -> Home -> drawer "Auto Wallpaper Changer". */
    static SelleDorSettingActivity openSettings() {
        StandIn.reset("show_intro_page=0");
        HomeActivity home = HomeScreen.start();
        // A non-empty value under key "104" is taken to mean the categories are cached; the
        // settings screen opens only after that.
        assertTrue("categories cached", StandIn.await(() -> !prefs().getString("104", "").isEmpty(), 20000));
        Intent open = HomeScreen.fromDrawer(home, R.id.llAutoWallpaperChanger, SelleDorSettingActivity.class);
        // The drawer click only yields the intent, so the settings activity is built from it here.
        return Robolectric.buildActivity(SelleDorSettingActivity.class, open).setup().get();
    }

    /** Picks the interval and taps Start; the first image is fetched, then the live wallpaper picker opens. */
    static ShadowActivity.IntentForResult start(SelleDorSettingActivity settings, int interval) {
        ((Spinner) settings.findViewById(R.id.spinner_frame_duration)).setSelection(interval);
        settings.findViewById(R.id.btnStartAuto).performClick();
        // Answers yes to the step that Start asks for before fetching.
        StandIn.answer(true);
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // picker[0] keeps the last intent polled so that it can be returned. Started intents
        // without the live wallpaper action are used up and skipped while waiting.
        assertTrue("image fetched, then the live wallpaper picker",
                StandIn.await(() -> (picker[0] = shadowOf(settings).getNextStartedActivityForResult()) != null
                        && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(picker[0].intent.getAction()), 30000));
        assertTrue(new File(WallpaperUtils.getAutoDir(), AppConstants.AUTO_TEMP_FILE_NAME).exists());
        return picker[0];
    }

    static void enableEveryThreeHours() throws Exception {
        SelleDorSettingActivity settings = openSettings();
        // Interval index 1 is the every-three-hours choice; its length in milliseconds is
        // CACHE_DURATIONS_MS[1].
        ShadowActivity.IntentForResult picker = start(settings, 1);
        // The picker is not run, so the component it carries is set as the live wallpaper here,
        // before RESULT_OK is delivered.
        WallpaperHost.setLiveWallpaper(picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void enabledWithIntervalTheServiceDrawsTheFetchedImage() throws Exception {
        enableEveryThreeHours();
        assertEquals(SelleDorService.class.getName(), WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).getWallpaperInfo().getServiceName());
        assertEquals(1, prefs().getInt("AUTO_DURATION", 0));
        assertFalse(prefs().getString("AUTO_CATEGORY", "").isEmpty());
        assertTrue(auto().exists());
        // After OK, the fetched image has become the Auto file and the temp file is gone.
        assertFalse(new File(WallpaperUtils.getAutoDir(), AppConstants.AUTO_TEMP_FILE_NAME).exists());

        SelleDorService.WallpaperEngine engine = WallpaperHost.attach(SelleDorService.class);
        // The engine takes its interval from the saved AUTO_DURATION index, 1.
        assertEquals(AppConstants.CACHE_DURATIONS_MS[1], engine.intervalMillis);
        assertTrue("Auto.webp drawn", StandIn.await(() -> engine.bitmaps.size() == 1 && engine.canvas != null, 20000));
        assertDrawn(engine);
        // The image was fetched moments ago, so the engine must not be loading another one.
        assertFalse("within the interval no new image is asked for", engine.selleDorService.imageLoading);
    }

    @Test
    public void afterANewDayAndTheIntervalTheNextImageIsFetchedSavedAndShown() throws Exception {
        enableEveryThreeHours();
        // The first start of a new day resets what the app keeps for the day, not the user or the changer.
        String user = prefs().getString("USER_ID", "");
        // A past LAST_APP_OPEN_DATE makes the next splash create the first open of a new day.
        // IMG_VIEW_IDS is given a value so that its reset can be seen.
        prefs().edit().putString("LAST_APP_OPEN_DATE", "01/01/2000").putString("IMG_VIEW_IDS", "'3'").commit();
        // Only create runs: the daily reset is expected from onCreate alone.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals("", prefs().getString("IMG_VIEW_IDS", ""));
        assertEquals(user, prefs().getString("USER_ID", ""));
        assertFalse(prefs().getString("AUTO_CATEGORY", "").isEmpty());
        long set = prefs().getLong("Last_Auto_Change_Time", 0);
        // three hours and a second later
        prefs().edit().putLong("Last_Auto_Change_Time", set - AppConstants.CACHE_DURATIONS_MS[1] - 1000).commit();
        long before = auto().lastModified();
        // The file is backdated by a minute so that any rewrite shows as a later modification
        // time.
        auto().setLastModified(before - 60_000);

        SelleDorService.WallpaperEngine engine = WallpaperHost.attach(SelleDorService.class);
        assertTrue("next image saved", StandIn.await(() -> auto().lastModified() > before - 60_000, 20000));
        // The stored change time must not have gone back, so the new fetch recorded a time at or
        // after the original one.
        assertTrue(prefs().getLong("Last_Auto_Change_Time", 0) >= set);
        assertTrue(StandIn.await(() -> engine.bitmaps.size() == 1 && engine.canvas != null, 10000));
        assertDrawn(engine);
    }

    @Test
    public void aReplyWithNoWallpaperLeavesTheNextChangeFree() throws Exception {
        enableEveryThreeHours();
        // The server has no wallpaper in the saved category any more: it answers with a false result.
        long set = prefs().getLong("Last_Auto_Change_Time", 0);
        // Category '9' has no wallpaper on the server, and the change time is backdated past the
        // interval so the engine asks at once.
        prefs().edit().putString("AUTO_CATEGORY", "'9'").putLong("Last_Auto_Change_Time", set - AppConstants.CACHE_DURATIONS_MS[1] - 1000).commit();
        long before = auto().lastModified();
        auto().setLastModified(before - 60_000);
        SelleDorService.WallpaperEngine engine = WallpaperHost.attach(SelleDorService.class);
        // imageLoading going false shows that the empty reply cleared the loading flag instead of
        // leaving it set.
        assertTrue("a reply with no wallpaper frees the next change", StandIn.await(() -> !engine.selleDorService.imageLoading, 10000));
        // The category is back on the server; the user leaves the home screen and comes back to it.
        prefs().edit().putString("AUTO_CATEGORY", "'3'").commit();
        // The engine's host binder is reached by reflection, so visibility can be switched off and
        // on as when the home screen is left and shown again.
        IWallpaperEngine host = ReflectionHelpers.getField(engine, "mIWallpaperEngine");
        host.setVisibility(false);
        host.setVisibility(true);
        assertTrue("the next change is fetched and saved", StandIn.await(() -> auto().lastModified() > before - 60_000, 20000));
        assertTrue(StandIn.await(() -> engine.bitmaps.size() == 1 && engine.canvas != null, 10000));
    }

    static void assertDrawn(SelleDorService.WallpaperEngine engine) {
        // The canvas description lists what was drawn on it, so finding the first bitmap's
        // description there shows that this bitmap was drawn.
        assertTrue(shadowOf(engine.canvas).getDescription().contains(shadowOf(engine.bitmaps.get(0)).getDescription()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080x1920: the 9:16 pictures are drawn uncropped, pixels and all
    public void cancelledPickerCommitsNothingWhileARunningChangerIsUpdatedInPlace() throws Exception {
        SelleDorSettingActivity settings = openSettings();
        // A cancelled picker must leave no Auto file, no AUTO_DURATION and an empty AUTO_CATEGORY.
        shadowOf(settings).receiveResult(start(settings, 1).intent, Activity.RESULT_CANCELED, null);
        assertFalse(auto().exists());
        assertFalse(prefs().contains("AUTO_DURATION"));
        assertEquals("", prefs().getString("AUTO_CATEGORY", ""));

        choose(settings, "Nature");
        ShadowActivity.IntentForResult picker = start(settings, 1);
        WallpaperHost.setLiveWallpaper(picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, null);
        SelleDorService.WallpaperEngine engine = WallpaperHost.attach(SelleDorService.class);
        // The top-left colour identifies the picture, because each of StandIn's pictures is a
        // single colour.
        int nature = colour(BitmapFactory.decodeFile(auto().getPath()));
        assertTrue("the changer draws Nature's picture", StandIn.await(() -> engine.bitmaps.size() == 1 && engine.canvas != null && colour(engine.bitmaps.get(0)) == nature, 20000));
        assertDrawn(engine);

        choose(settings, "Cars");
        ((Spinner) settings.findViewById(R.id.spinner_frame_duration)).setSelection(2);
        settings.findViewById(R.id.btnStartAuto).performClick();
        StandIn.answer(true); // the confirm step
        StandIn.answer(true); // "update Auto Wallpaper Changer?"
        assertTrue("updated without the picker", StandIn.await(() -> colour(BitmapFactory.decodeFile(auto().getPath())) != nature, 30000));
        int cars = colour(BitmapFactory.decodeFile(auto().getPath()));
        assertTrue("the running changer shows the new picture at once", StandIn.await(() -> engine.bitmaps.size() == 1 && colour(engine.bitmaps.get(0)) == cars, 10000));
        assertDrawn(engine);
        // Both the new interval and Cars's category id, '3', replace the earlier values.
        assertEquals(2, prefs().getInt("AUTO_DURATION", 0));
        assertEquals("'3'", prefs().getString("AUTO_CATEGORY", ""));
        // Drains every remaining started-for-result intent to show that the live wallpaper picker
        // was not asked for again.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(settings).getNextStartedActivityForResult()) != null; )
            assertNotEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next.intent.getAction());
    }

    /** Taps the category rows so that only the named one is selected. */
    static void choose(SelleDorSettingActivity settings, String name) {
        for (int i = 0; i < settings.categories.size(); i++) {
            CategoryAdapter.CategoryHolder row = (CategoryAdapter.CategoryHolder) settings.categoryList.findViewHolderForAdapterPosition(i);
            // Tapping a row toggles its checkbox, so a row is tapped only when its checked state
            // differs from whether it is the named one. Every row must already be laid out, since
            // a row without a view holder gives null here.
            if (row.checkBox.isChecked() != row.titleText.getText().toString().equals(name)) row.categoryLayout.performClick();
        }
    }

    /** The stand-in's pictures are one colour each; Robolectric's legacy decoder keeps it at the top left of a scaled one. */
    static int colour(Bitmap bitmap) {
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void notEnabledTheServiceAsksForNothing() throws Exception {
        StandIn.reset("show_intro_page=0");
        SelleDorService.WallpaperEngine engine = WallpaperHost.attach(SelleDorService.class);
        StandIn.await(() -> false, 3000); // a fixed wait on purpose: nothing is to happen in it
        assertFalse(engine.selleDorService.imageLoading);
        // 0 is the default, so a missing Last_Auto_Change_Time means no image was ever fetched.
        assertEquals("no image was fetched", 0, prefs().getLong("Last_Auto_Change_Time", 0));
        assertTrue(engine.bitmaps.isEmpty());
    }
}
