/*
 * Robolectric tests for the home screen, started the way the app starts it: SplashScreenActivity
 * runs its user check and category load, and the intent it starts for HomeActivity is then
 * replayed. startHome keeps the last Home controller in a static field and destroys it on the next
 * start, so each test works with a fresh Home. The tests cover paging of the popular list, tabs
 * the server disables, the trending and newly filter, pull-to-refresh, opening detail screens from
 * cards, the drawer links, and loading of every other tab.
 */
package app.home.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;
import com.cg.live.wallsengine.UiModule.Profile.AboutUsActivity;
import com.cg.live.wallsengine.UiModule.Profile.FavoriteActivity;
import com.cg.live.wallsengine.UiModule.Profile.Termsactivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorSettingActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * It is static so it survives from one test to the next; within these files only startHome
     * assigns it.
     */
    static ActivityController<HomeActivity> lastHome;

    /** Goes through the splash (user check, categories) and opens Home with the intent the splash builds. */
    public static HomeActivity startHome(String... extras) {
        // the test before left its Home alive; close it as the system would (it stops listening to the user check)
        if (lastHome != null) lastHome.pause().stop().destroy();
        StandIn.reset("show_intro_page=0");
        // Extras are joined with & into a single extra? hook call, so startHome("a=1", "b=2")
        // sends extra?a=1&b=2; with no extras the hook is skipped, and it always runs after reset
        // and before the splash is built.
        if (extras.length > 0) StandIn.hook("extra?" + String.join("&", extras));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash's started intent is used as it is, so whatever the splash puts on it reaches
        // Home.
        Intent intent = StandIn.nextStarted(splash, 20000);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        lastHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = lastHome.get();
        // Home is returned only once the popular list's adapter exists, so callers can read its
        // items straight away.
        assertTrue(StandIn.await(() -> home.popularFragment.adapter != null, 20000));
        shadowOf(home).clearNextStartedActivities(); // the storage permission request
        return home;
    }

    static String firstWallId(WallpaperListFragment f) {
        return f.adapter.walls.get(2).getImgId(); // rows 0 and 1: carousel, you-may-like
    }

    /**
     * Scrolling to the last row is what asks for the next page, and the wait passes only when the
     * row count reaches expectedCount.
     */
    static void scrollToEnd(WallpaperListFragment f, int expectedCount) {
        f.recyclerView.scrollToPosition(f.adapter.getItemCount() - 1);
        assertTrue(StandIn.await(() -> f.adapter.getItemCount() == expectedCount, 20000));
    }

    @Test
    public void popularListsPageOneThenPageTwoOnScroll() {
        WallpaperListFragment popular = startHome().popularFragment;
        assertEquals(12, popular.adapter.getItemCount()); // 2 header rows + pagination_limit 10
        // Page two adds ten more rows: 12 + 10 = 22.
        scrollToEnd(popular, 22);
        // 20 trending wallpapers: page 3 comes back empty, which ends paging and the loading state
        scrollToEnd(popular, 22);
        assertTrue(StandIn.await(() -> popular.noMorePages && !popular.isLoading, 20000));
        // pageNumber ends at 3, the empty page, and the next scroll to the end must leave it
        // there.
        assertEquals(3, popular.pageNumber);
        scrollToEnd(popular, 22);
        assertEquals(3, popular.pageNumber);
    }

    @Test
    public void serverDisabledTabsAreLeftOut() {
        // %23 is the URL-encoded #, so the server receives NEWLY_LIVE#NEWLY_STOCK as the tabs to
        // disable.
        HomeActivity home = startHome("disable_tabs=NEWLY_LIVE%23NEWLY_STOCK");
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        // Six tabs remain after the two are dropped, and no live-tab fragment is created.
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < home.tabMenus.size(); i++)
            assertFalse(List.of("NEWLY_LIVE", "NEWLY_STOCK").contains(home.tabMenus.get(i).type));
        assertNull(home.liveWallFragment);
    }

    @Test
    public void filterSwitchesTrendingAndNewly() {
        HomeActivity home = startHome();
        WallpaperListFragment popular = home.popularFragment;
        // Row 2 is the first wallpaper under the two header rows, and under the trending order it
        // is id 12.
        assertEquals("12", firstWallId(popular)); // most viewed first
        assertEquals(View.VISIBLE, home.filterImageView.getVisibility());
        home.filterImageView.performClick();
        assertTrue(popular.powerMenu.isShowing());
        ListView menu = popular.powerMenu.getListView();
        assertEquals(2, menu.getAdapter().getCount());
        // Position 1 of the two-item menu chooses its second entry.
        menu.performItemClick(null, 1, 1); // "Newly Added"
        // The wait ends once the list has reloaded with a different first item, which must then be
        // 11.
        assertTrue(StandIn.await(() -> !firstWallId(popular).equals("12"), 20000));
        assertEquals("11", firstWallId(popular)); // newest first
        home.filterImageView.performClick();
        popular.powerMenu.getListView().performItemClick(null, 0, 0); // "Trending"
        assertTrue(StandIn.await(() -> firstWallId(popular).equals("12"), 20000));
    }

    @Test
    public void pullToRefreshReloadsFromPageOne() throws Exception {
        WallpaperListFragment popular = startHome().popularFragment;
        scrollToEnd(popular, 22);
        SwipeRefreshLayout swipe = popular.rootView.findViewById(R.id.swiperefresh);
        popular.recyclerView.scrollToPosition(0);
        // The pull only starts a refresh when the list can no longer scroll up, so the top has to
        // be reached first.
        assertTrue(StandIn.await(() -> !popular.recyclerView.canScrollVertically(-1), 10000));
        long t = SystemClock.uptimeMillis();
        // The drag runs from y=10 to y=600 in 20 px steps, each event 20 ms after the last, so the
        // event times track y; the next assert requires that this starts refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // the spinner's "moved into place" animation ends on a drawn frame, which Robolectric does not draw
        View spinner = swipe.getChildAt(0) == popular.recyclerView ? swipe.getChildAt(1) : swipe.getChildAt(0);
        // onAnimationEnd is protected on View, so it is called through reflection to finish the
        // spinner's animation.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        // A refresh reloads from page one, so the count falls back from 22 to 12 and refreshing
        // ends.
        assertTrue(StandIn.await(() -> popular.adapter.getItemCount() == 12 && !swipe.isRefreshing(), 20000));
    }

    @Test
    public void tappingAWallpaperOpensItsDetailScreen() {
        HomeActivity home = startHome();
        WallpaperListFragment popular = home.popularFragment;
        HDWall wall = popular.adapter.walls.get(2);
        popular.recyclerView.scrollToPosition(2);
        // This wait's result is not asserted; the click below needs the view holder for row 2 to
        // exist.
        StandIn.await(() -> popular.recyclerView.findViewHolderForAdapterPosition(2) != null, 10000);
        popular.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = StandIn.nextStarted(home, 5000);
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The wallpaper travels as the serializable extra post, and the two are compared by image
        // id.
        assertEquals(wall.getImgId(), ((HDWall) detail.getSerializableExtra("post")).getImgId());

        // a wallpaper with a video opens the live video screen
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        // Index 2 is NEWLY_LIVE in the default tab order.
        tabs.getTabAt(2).select(); // NEWLY_LIVE
        WallpaperListFragment live = home.liveWallFragment;
        assertTrue(StandIn.await(() -> live.adapter != null, 20000));
        StandIn.await(() -> live.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
        live.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        detail = StandIn.nextStarted(home, 5000);
        assertEquals(LiveVideoDetailScreen.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = startHome();
        View header = home.navigationView.getHeaderView(0);
        // items and screens are parallel arrays; llMyFavorite and llMyDownloads both open
        // FavoriteActivity and differ only in the isDownload extra checked below.
        int[] items = {R.id.llMyFavorite, R.id.llDoubleWallpaper, R.id.llAutoWallpaperChanger, R.id.llMyDownloads, R.id.llAboutUs, R.id.llPrivacyPolicy};
        Class<?>[] screens = {FavoriteActivity.class, DoubleWallActivity.class, SelleDorSettingActivity.class, FavoriteActivity.class, AboutUsActivity.class, Termsactivity.class};
        Intent next = null;
        for (int i = 0; i < items.length; i++) {
            header.findViewById(items[i]).performClick();
            next = StandIn.nextStarted(home, 10000);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(items[i] == R.id.llMyDownloads, next.getBooleanExtra("isDownload", false));
        }
        // After the loop, next holds the intent from llPrivacyPolicy, which must carry
        // privacy=true.
        assertTrue(next.getBooleanExtra("privacy", false));
    }

    @Test
    public void otherTabsShowTheServersItems() {
        HomeActivity home = startHome();
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        // The loop starts at 1, skipping the popular tab; for each tab the label must match its
        // title resource and the shown fragment's list must fill.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            Fragment current = home.currentFragment;
            String type = home.tabMenus.get(i).type;
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.textTab);
            assertEquals(home.getString(home.tabMenus.get(i).title), label.getText().toString());
            assertNotNull(type, current);
            // The tab type is passed as the assertion message, so a failure names the tab that
            // stayed empty.
            assertTrue(type, StandIn.await(() -> {
                RecyclerView list = current.getView().findViewById(R.id.list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }, 20000));
        }
    }
}
