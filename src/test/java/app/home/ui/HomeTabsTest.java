package app.home.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** Goes through the splash (user check, categories) and opens Home with the intent it builds. */
    static HomeActivity startHome() {
        StandIn.reset("show_intro_page=0");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent intent = StandIn.nextStarted(splash, 20000);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertTrue(StandIn.await(() -> home.popularFragment.adapter != null, 20000));
        return home;
    }

    static String imgId(WallpaperListFragment f, int pos) {
        return f.adapter.walls.get(pos).getImgId();
    }

    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " h=" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup && ind.length() < 40) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void popularListsPageOneThenTwoOnScroll() {
        WallpaperListFragment popular = startHome().popularFragment;
        assertEquals(12, popular.adapter.getItemCount()); // carousel + you-may-like rows + 10 wallpapers
        popular.recyclerView.scrollToPosition(11);
        StandIn.await(() -> false, 500);
        System.out.println("DBG vp=" + ((View)popular.rootView.getParent()).getHeight() + " root=" + popular.rootView.getHeight() + " swipe=" + popular.rootView.findViewById(R.id.swiperefresh).getHeight() + " decor=" + popular.activity.getWindow().getDecorView().getHeight()+ " tl=" + popular.rootView.findViewById(R.id.tl_home_view).getHeight()+ " top=" + popular.rootView.findViewById(R.id.viewTopColor).getHeight());
        dump(popular.activity.getWindow().getDecorView(), "");
        System.out.println("DBG h=" + popular.recyclerView.getHeight() + " w=" + popular.recyclerView.getWidth() + " children=" + popular.recyclerView.getChildCount() + " first=" + popular.gridLayoutManager.findFirstVisibleItemPosition() + " loading=" + popular.isLoading + " nomore=" + popular.noMorePages+" page="+popular.pageNumber);
        assertTrue(StandIn.await(() -> popular.adapter.getItemCount() == 22, 20000));
    }
}
