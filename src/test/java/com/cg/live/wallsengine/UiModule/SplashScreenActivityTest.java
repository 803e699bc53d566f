/*
 * Drives the app's first start under Robolectric from the manifest's launcher activity, and holds
 * the helpers that the other start tests import. build records each activity's controller in built
 * and its class name in path. This lets destroyActivities tear every activity down after a test,
 * and lets assertions check the screens visited in order. startToHome chains launch, the intro
 * pager and Home by handing each started Intent to the next build, and it feeds the intro's result
 * back to the splash by hand. tabTitles, wallpaperRows and dialogText read what Home and the
 * latest dialog show.
 */
package com.cg.live.wallsengine.UiModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.StandIn;
import wallpaper.storage.AppPrefs;

/** The first start (a fresh process: this class has one test): launcher splash → user check → intro → Home. Holds the start helpers. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Activities this process built: destroyed after each test, so none stays registered with the app's dispatchers. */
    public static final List<ActivityController<? extends Activity>> built = new ArrayList<>();
    /** Names of the screens the last start went through, in order. */
    public static final List<String> path = new ArrayList<>();

    /**
     * The controller is recorded before setup, so destroyActivities still sees it if create or
     * resume throws. setup runs create, start, postCreate, resume and visible in that order.
     */
    public static <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        built.add(controller);
        path.add(cls.getSimpleName());
        return controller.setup().get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<? extends Activity> controller : built) {
            try {
                // A RuntimeException from one controller is ignored, so the loop still reaches the
                // remaining ones.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Both lists are static, so clearing them keeps one test's activities and screen names out
        // of the next test.
        built.clear();
        path.clear();
    }

    /** Builds the manifest's launcher activity from the launch intent the package manager gives. */
    public static Activity launch() throws Exception {
        // Frames run as the clock moves (the intro's looping animations would otherwise keep idle() busy).
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // Taking the launcher from the package manager makes the start follow whatever activity
        // the manifest marks as launcher, instead of naming one.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return build(cls, intent);
    }

    /** Goes from the launcher as a first-time user does (intro pages: next until done) and returns Home with its first tab loaded. */
    public static HomeActivity startToHome() throws Exception {
        Activity splash = launch();
        // Waits up to 20 seconds for the splash to start another activity; null means it started
        // none in that time.
        Intent next = StandIn.nextStarted(splash, 20000);
        assertNotNull("splash started nothing", next);
        // When the splash goes straight to Home, as tests arrange with show_intro_page=0, the
        // intro step is skipped.
        if (!next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            Activity intro = build(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            ViewPager pager = intro.findViewById(R.id.mi_pager);
            // Each round taps next, then waits until the page changes or the intro finishes. The
            // cap of 20 rounds ends the loop if the pager never reaches its end.
            for (int page = 0; page < 20 && !intro.isFinishing(); page++) {
                // The page is read before the click, so the wait can tell a page turn from no
                // change.
                int before = pager.getCurrentItem();
                intro.findViewById(R.id.mi_button_next).performClick();
                StandIn.await(() -> intro.isFinishing() || pager.getCurrentItem() != before, 10000);
            }
            assertTrue("intro did not finish", intro.isFinishing());
            // Activities built separately do not pass results to each other here, so the intro's
            // result code and data are delivered to the splash as its activity result.
            shadowOf(splash).receiveResult(next, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
            // Once the result is delivered, the splash is expected to start Home as its next
            // activity.
            next = StandIn.nextStarted(splash, 20000);
            assertNotNull("splash did not go on after the intro", next);
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = build(HomeActivity.class, next);
        // Home counts as loaded only when the first tab's fragment exists and holds at least one
        // wallpaper.
        StandIn.await(() -> home.popularFragment != null && !home.popularFragment.wallpapers.isEmpty(), 20000);
        return home;
    }

    public static List<String> tabTitles(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // A tab with a custom view is read from its textTab label; otherwise the tab's own
            // text is used. String.valueOf turns a missing text into "null".
            View custom = tabs.getTabAt(i).getCustomView();
            TextView text = custom == null ? null : custom.findViewById(R.id.textTab);
            titles.add(String.valueOf(text != null ? text.getText() : tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** Wallpaper rows (view type 2) the first tab's list shows. */
    public static int wallpaperRows(HomeActivity home) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.popularFragment.rootView.findViewById(R.id.list)).getAdapter();
        int rows = 0;
        // A null adapter gives 0 rows. Only positions whose view type is 2 are counted; every
        // other view type is left out.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 2) rows++;
        }
        return rows;
    }

    /** The texts a showing dialog displays, or null when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog can already be dismissed, so isShowing is checked as well.
        if (dialog == null || !dialog.isShowing()) return null;
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        // Each text is followed by " | ", and trim drops the last space. For example, labels OK
        // and Cancel give "OK | Cancel |".
        return text.toString().trim();
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden labels
        // never reach the text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void firstStartRegistersAndOpensHomeWithServerTabsAndWallpapers() throws Exception {
        // pagination_limit=7 is the value that the final count of 7 wallpaper rows is checked
        // against.
        StandIn.reset("disable_tabs=NEWLY_STOCK%23NEWLY_QUOTES", "pagination_limit=7");
        HomeActivity home = startToHome();

        assertEquals(Arrays.asList("SplashScreenActivity", "MainIntroActivity", "HomeActivity"), path);
        // After the first start, StandIn's state must count exactly one user, and the app must
        // have stored a non-empty user id.
        assertTrue(StandIn.hook("state").contains("\"users\":1"));
        assertFalse(AppPrefs.getInstance(home).getUserId().isEmpty());
        List<String> expected = new ArrayList<>();
        for (int id : Arrays.asList(R.string.title_home, R.string.title_fourd, R.string.title_live, R.string.title_fourk, R.string.title_for_you, R.string.title_category)) {
            expected.add(home.getString(id));
        }
        assertEquals(expected, tabTitles(home));
        assertEquals(7, wallpaperRows(home));
    }
}
