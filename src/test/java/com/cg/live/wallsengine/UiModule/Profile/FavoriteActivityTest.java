package com.cg.live.wallsengine.UiModule.Profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.category.adapter.WallAdapter;
import app.util.WallpaperUtils;
import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.checkUser();
    }

    /**
     * Image ids in list order; the favourites test uses containsAll, so order does not matter
     * there.
     */
    static List<String> ids(List<HDWall> walls) {
        List<String> ids = new ArrayList<>();
        for (HDWall w : walls) ids.add(w.getImgId());
        return ids;
    }

    @Test
    public void favouritesListShowsTheServersFavourites() {
        String user = AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        StandIn.get("https://wallpapers.example/wallpaper/api/v1/set_favorite.php?user_id=" + user + "&img_id=7");
        StandIn.get("https://wallpapers.example/wallpaper/api/v1/set_favorite.php?user_id=" + user + "&img_id=2");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup().get();
        // Polls up to 10 seconds until the fragment has an adapter before counting items.
        assertTrue(StandIn.await(() -> activity.favoriteFragment.adapter != null, 10000));
        assertEquals(2, activity.favoriteFragment.adapter.getItemCount());
        assertTrue(ids(activity.favoriteFragment.wallpapers).containsAll(List.of("2", "7")));
    }

    @Test
    public void downloadsListShowsTheDownloadedFiles() throws Exception {
        // Both storage permissions are granted before the file is written and the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (InputStream in = new URL("https://wallpapers.example/wallpaper/files/12.png").openStream()) {
            Files.copy(in, new File(WallpaperUtils.getImageReceiveDir(), "12_uhd.jpg").toPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class);
        // isDownload true selects the downloads list; the favourites test leaves the extra unset.
        intent.putExtra("isDownload", true);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        assertTrue(StandIn.await(() -> activity.downloadFragment.adapter != null, 10000));
        assertEquals(List.of("12"), ids(activity.downloadFragment.wallList));
        assertEquals(1, activity.downloadFragment.adapter.getItemCount());
        // a tap opens the saved file in the detail screen, without the favourite button
        assertTrue(StandIn.await(() -> activity.downloadFragment.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000));
        // The holder only exists once the RecyclerView has laid out position 0, hence the wait
        // above.
        WallAdapter.WallHolder item = (WallAdapter.WallHolder) activity.downloadFragment.recyclerView.findViewHolderForAdapterPosition(0);
        item.cardView.performClick();
        // nextStarted returns the intent the tap started, waiting up to 5 seconds; for a
        // downloaded file the detail screen must load the bitmap and hide its favourite button.
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, StandIn.nextStarted(activity, 5000)).setup().get();
        assertTrue(StandIn.await(() -> detail.bitmap != null, 10000));
        assertEquals(View.GONE, detail.favoriteButton.getVisibility());
    }
}
