package com.cg.live.wallsengine.UiModule.Search;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cg.live.wallsengine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchWallpaperActivityTest {
    SearchWallpaperActivity activity;

    @Before
    public void setUp() {
        // A page size of 10 for tests that do not page.
        setUp("pagination_limit=10");
    }

    void setUp(String... extras) {
        StandIn.reset(extras);
        StandIn.checkUser();
        activity = Robolectric.buildActivity(SearchWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchWallpaperActivity.class)).setup().get();
    }

    /** Types the query and presses the keyboard's search key. */
    void search(String query) {
        activity.searchBar.getSearchEditText().setText(query);
        // Sending IME_ACTION_SEARCH to the text field triggers the same handler as pressing the
        // keyboard's search key.
        activity.searchBar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void queryWithoutMatchShowsTheEmptyState() {
        search("zebra");
        assertTrue(StandIn.await(() -> activity.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.txt_no)).getText().toString().startsWith("No data available"));
    }

    @Test
    public void resultsPageUntilAShortPage() {
        activity.finish();
        // With 3 per page, seven matches for "blue" arrive as pages 1 and 2 full and page 3 with
        // one item, which sets reachedEnd and leaves page at 3.
        setUp("pagination_limit=3");
        search("blue");
        // the list asks for the next page as its end comes into view: 3 + 3 + 1 (the short page ends it)
        assertTrue(StandIn.await(() -> activity.reachedEnd, 15000));
        assertEquals(7, activity.wallpapers.size());
        assertEquals(7, activity.resultsAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(3, activity.page);
    }
}
