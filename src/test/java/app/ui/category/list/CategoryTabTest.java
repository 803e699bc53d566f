/*
 * Robolectric tests for the categories tab, which is the last home tab. openCategoriesTab selects
 * it and waits for ParentCategoryFragment's adapter, and names lists the category names in adapter
 * order. One test opens a category in WallListActivity and checks its title and wallpapers; the
 * other switches the sort menu between A-Z and the server's order.
 */
package app.ui.category.list;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.category.adapter.CategoryAdapter;
import app.home.ui.HomeTabsTest;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    static ParentCategoryFragment openCategoriesTab(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        tabs.getTabAt(home.tabMenus.size() - 1).select(); // NEWLY_CATEGORY is the last tab
        ParentCategoryFragment fragment = home.categoryFragment;
        // Selecting the tab must make this fragment the one Home shows.
        assertSame(fragment, home.currentFragment);
        assertTrue(StandIn.await(() -> fragment.adapter != null, 10000));
        return fragment;
    }

    static List<String> names(ParentCategoryFragment fragment) {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so the list shows the current sort.
        for (Cat cat : fragment.adapter.categories) names.add(cat.getCatName());
        return names;
    }

    @Test
    public void categoriesListAndACategoryOpensItsWallpapers() {
        HomeActivity home = HomeTabsTest.startHome();
        ParentCategoryFragment fragment = openCategoriesTab(home);
        assertEquals(List.of("Nature", "Abstract", "Cars", "Space", "Animals"), names(fragment));

        fragment.recyclerView.scrollToPosition(1);
        assertTrue(StandIn.await(() -> fragment.recyclerView.findViewHolderForAdapterPosition(1) != null, 10000));
        ((CategoryAdapter.CategoryViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1)).cardView.performClick();
        Intent intent = StandIn.nextStarted(home, 5000);
        assertEquals(WallListActivity.class.getName(), intent.getComponent().getClassName());

        WallListActivity screen = Robolectric.buildActivity(WallListActivity.class, intent).setup().get();
        assertEquals("Abstract", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        WallListFragment list = screen.listFragment;
        assertTrue(StandIn.await(() -> list.adapter != null, 10000));
        // Ten rows come back, matching pagination_limit 10, with no header rows unlike the home
        // list.
        assertEquals(10, list.adapter.getItemCount());
        for (HDWall wall : list.adapter.walls) assertEquals("2", wall.getCatId());
    }

    @Test
    public void sortMenuChangesTheOrder() {
        HomeActivity home = HomeTabsTest.startHome();
        ParentCategoryFragment fragment = openCategoriesTab(home);
        home.filterImageView.performClick();
        assertTrue(fragment.sortMenu.isShowing());
        // Position 1 chooses A-Z, after which the names must read Abstract, Animals, Cars, Nature,
        // Space.
        fragment.sortMenu.getListView().performItemClick(null, 1, 1); // "A-Z"
        List<String> byName = List.of("Abstract", "Animals", "Cars", "Nature", "Space");
        // This wait's result is not asserted; the assertEquals below reports the actual order if
        // it never matches.
        StandIn.await(() -> names(fragment).equals(byName), 10000);
        assertEquals(byName, names(fragment));
        home.filterImageView.performClick();
        fragment.sortMenu.getListView().performItemClick(null, 0, 0); // "Popular": the server's order
        List<String> popular = List.of("Nature", "Abstract", "Cars", "Space", "Animals");
        StandIn.await(() -> names(fragment).equals(popular), 10000);
        assertEquals(popular, names(fragment));
    }
}
