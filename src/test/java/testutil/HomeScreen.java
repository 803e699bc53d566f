package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;

/** Test helper: starts the app from its splash screen and opens tabs of the home screen. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** Splash (registers, stores the server settings) up to the home screen; needs show_intro_page=0. */
    public static HomeActivity start() {
        Intent next = StandIn.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), 20000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Taps a drawer item of the home screen and returns the intent it starts for the given screen. */
    public static Intent fromDrawer(HomeActivity home, int itemId, Class<? extends Activity> screen) {
        home.navigationView.getHeaderView(0).findViewById(itemId).performClick();
        return StandIn.nextScreen(home, screen, 10000);
    }

    /** Selects the tab of the given type (e.g. "NEWLY_FOURK") and returns its list once it shows items. */
    public static RecyclerView openTab(HomeActivity home, String type) {
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        int index = -1;
        for (int i = 0; i < home.tabMenus.size(); i++) if (home.tabMenus.get(i).type.equals(type)) index = i;
        tabs.getTabAt(index).select();
        int tab = index;
        assertTrue(StandIn.await(() -> home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":" + tab) != null
                && home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":" + tab).getView() != null, 10000));
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":" + index).getView().findViewById(R.id.list);
        assertTrue(StandIn.await(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000));
        shadowOf(home).clearNextStartedActivities(); // the home screen's own permission request
        return list;
    }
}
