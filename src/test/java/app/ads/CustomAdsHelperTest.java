/*
 * Starts the app from splash to Home under the server settings in ADS_ON. The tests check that
 * failing ads neither hold up the splash, block a wallpaper tap, nor leave ad rows in the list.
 * Each test resets StandIn with those settings and reaches Home through
 * SplashScreenActivityTest.startToHome. The @After method destroys the started activities through
 * the same helper.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivityTest;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.category.adapter.WallAdapter;
import testutil.StandIn;

/** With the server turning ads on, every ad stand-in fails: the app must go on as if there were no ads. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdsHelperTest {

    /** Ads on for this (non-store) install, every interstitial network in the waterfall, native ads on; the splash would wait 10 minutes for an ad. */
    static final String[] ADS_ON = {"show_intro_page=0", "ad_disable=0", "show_ads_for_non_playstore_user=1",
            "total_ad_count_in_session=5", "splash_ads_type=AM%23ADM%23GG%23IS", "interstitial_ads_type=AM%23ADM%23GG%23IS",
            "adx_interstitial_enable=1", "adx_interstitial_id=stub-adx", "splash_ads_skip_time=600000",
            "native_ads_active=1", "native_ads_type=ADM", "adx_native_enable=1", "adx_native_id=stub-adx-native"};

    @After
    public void destroyActivities() {
        // Reuses the splash test's teardown so activities from one test do not carry into the
        // next.
        new SplashScreenActivityTest().destroyActivities();
    }

    @Test
    public void splashWaterfallFailsThroughEveryNetworkAndGoesHome() throws Exception {
        StandIn.reset(ADS_ON);
        long start = System.currentTimeMillis();
        HomeActivity home = SplashScreenActivityTest.startToHome();

        // path lists the screens in the order they opened: only splash, then Home.
        assertEquals(Arrays.asList("SplashScreenActivity", "HomeActivity"), SplashScreenActivityTest.path);
        // Under 60 s although splash_ads_skip_time is 600000 ms (10 minutes), so the failed loads,
        // not the skip timer, moved the splash on.
        assertTrue(System.currentTimeMillis() - start < 60000);
        // Home runs the same waterfall: after the last network fails, loading backs off.
        assertTrue(StandIn.await(() -> CustomAdsHelper.instance.skipAdsTillTime > 0, 10000));
        assertFalse(CustomAdsHelper.instance.isAdLoaded());
        assertTrue(SplashScreenActivityTest.wallpaperRows(home) > 0);
    }

    @Test
    public void tappingAWallpaperThroughShowInterstitialStillOpensItsDetail() throws Exception {
        StandIn.reset(ADS_ON);
        HomeActivity home = SplashScreenActivityTest.startToHome();
        RecyclerView list = home.popularFragment.rootView.findViewById(R.id.list);
        // Walks to the first row of view type 2, whose holder is a WallAdapter.WallHolder with the
        // clickable card.
        int position = 0;
        while (list.getAdapter().getItemViewType(position) != 2) position++;
        list.scrollToPosition(position);
        // Copied because the lambda below needs an effectively final variable, and position
        // changed in the loop.
        int row = position;
        assertTrue(StandIn.await(() -> list.findViewHolderForAdapterPosition(row) != null, 10000));

        ((WallAdapter.WallHolder) list.findViewHolderForAdapterPosition(position)).cardView.performClick();
        // The Intent Home starts after the tap, with or without an interstitial attempt, must open
        // the detail screen with its "post" extra.
        Intent opened = StandIn.nextStarted(home, 10000);
        assertNotNull(opened);
        assertEquals(WallpaperDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getSerializableExtra("post"));
    }

    @Test
    public void listsShowNoNativeAdRowsWhenNativeLoadsFail() throws Exception {
        StandIn.reset(ADS_ON);
        HomeActivity home = SplashScreenActivityTest.startToHome();
        // page 1 is in the list, its ad slots decided (the native loads failed, posted, when Home started them)
        assertTrue(StandIn.await(() -> home.popularFragment.adLoadedFirstTime != null && SplashScreenActivityTest.wallpaperRows(home) == 10, 10000));

        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.popularFragment.rootView.findViewById(R.id.list)).getAdapter();
        // Only types 2, 8 and 9 may appear. Together with the ten wallpaper rows counted below,
        // any other row type fails the loop.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertTrue("row " + i + " is of type " + adapter.getItemViewType(i), Arrays.asList(2, 8, 9).contains(adapter.getItemViewType(i)));
        }
        assertEquals(10, SplashScreenActivityTest.wallpaperRows(home));
        // FALSE rather than null: the ad slots were decided, and decided as not loaded.
        assertEquals(Boolean.FALSE, home.popularFragment.adLoadedFirstTime);
    }
}
