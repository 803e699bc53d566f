/*
 * Tests the wallpaper detail screen: opening, downloading, setting, sharing and liking a wallpaper
 * against StandIn's replies. setUp readies the environment before each test, and a test can call
 * it again with extra StandIn settings before opening its screen. first turns the search reply
 * into the app's HDWall model, and open reaches the detail activity through a real WallAdapter
 * click. Tests wait on the detail activity's own fields, such as bitmap and blurryDialog. They
 * read results from the downloaded file, the wallpaper manager shadow or the started intents.
 */
package com.cg.live.wallsengine.UiModule.WallDetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.category.adapter.WallAdapter;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailActivityTest {
    static final String API = "https://wallpapers.example/wallpaper/api/v1/";
    /**
     * The search reply that every test takes its wallpaper from.
     */
    static final String BLUE = API + "search_wallpaper.php?text=blue";

    @Before
    public void setUp() {
        // With no extra settings, StandIn starts from its defaults.
        setUp(new String[0]);
    }

    static void setUp(String... extras) {
        // the detail screen pulses its "similar" button for ever: frames go through the looper
        ShadowChoreographer.setPaused(true);
        StandIn.reset(extras);
        Application app = RuntimeEnvironment.getApplication();
        // Reading images is allowed up front, as if the user had already granted it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        StandIn.checkUser();
        // as on a device, Pictures lies in the external storage (Robolectric puts them apart)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps the storage roots of the first test run in this JVM in a static cache
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The first wallpaper of a stand-in list, as the app's model. */
    static HDWall first(String json) {
        // get(0) needs at least one wallpaper in the reply's data list.
        return new Gson().fromJson(json, HDWallInfoModel.class).getData().get(0);
    }

    /** Opens the detail screen the way a wallpaper list does: a click on the list item. */
    static WallpaperDetailActivity open(HDWall wall) {
        // A plain AppCompatActivity hosts the adapter, so the click starts the detail screen from
        // a context whose started intents can be read.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<HDWall> list = new ArrayList<>();
        list.add(wall);
        WallAdapter adapter = new WallAdapter(host, list);
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        // The holder is created and bound by hand instead of being laid out, so the click listener
        // that binding sets is in place for the tap.
        WallAdapter.WallHolder holder = (WallAdapter.WallHolder) adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.cardView.performClick();
        // The detail screen is built from the very intent the click started, extras included.
        Intent intent = StandIn.nextStarted(host, 5000);
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
    }

    @Test
    public void openShowsTheImage() {
        WallpaperDetailActivity detail = open(first(StandIn.get(BLUE)));
        assertTrue(StandIn.await(() -> detail.bitmap != null, 10000));
        // Once the bitmap has loaded, the loading layout is gone and the image view holds a
        // drawable.
        assertEquals(View.GONE, detail.loadingLayout.getVisibility());
        assertNotNull(detail.mainImage.getDrawable());
    }

    @Test
    public void downloadSavesTheFile() {
        HDWall wall = first(StandIn.get(BLUE));
        WallpaperDetailActivity detail = open(wall);
        detail.findViewById(R.id.fab_download).performClick();
        File file = new File(detail.getUhdFilePath());
        // The download counts as saved when the file is non-empty and the blurry sheet that
        // follows it has been made.
        assertTrue(StandIn.await(() -> file.length() > 0 && detail.blurryDialog != null, 10000));
    }

    @Test
    public void downloadWithDownloadAdsOnAndNoAdCountStillSaves() {
        // setUp runs again with ads on and an empty ad_freq_count, and the download must still
        // complete.
        setUp("ad_disable=0", "download_ad_enable=1", "ad_freq_count=");
        downloadSavesTheFile();
    }

    /** Downloads through the given button and waits for the blur-or-set sheet the code shows next. */
    static View downloadThenSheet(WallpaperDetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        // The sheet's view is checked as well as the dialog, because the buttons are looked up
        // inside that view.
        assertTrue(StandIn.await(() -> detail.blurryDialog != null && detail.blurryDialog.getView() != null, 10000));
        return detail.blurryDialog.getView();
    }

    @Test
    public void setBlurredPutsBlurOnLockAndOriginalOnHome() {
        WallpaperDetailActivity detail = open(first(StandIn.get(BLUE)));
        View sheet = downloadThenSheet(detail, R.id.fab_set_wallpaper);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llSetWallpaperBtns).getVisibility());
        sheet.findViewById(R.id.btn_confirm1).performClick();
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(detail));
        assertTrue(StandIn.await(() -> wm.getBitmap(WallpaperManager.FLAG_LOCK) != null && wm.getBitmap(WallpaperManager.FLAG_SYSTEM) != null, 10000));
        // The blurred lock image is told apart from the home original by its smaller width.
        assertTrue(wm.getBitmap(WallpaperManager.FLAG_LOCK).getWidth() < wm.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void setNormalOffersTheSystemSetAsChooser() {
        WallpaperDetailActivity detail = open(first(StandIn.get(BLUE)));
        View sheet = downloadThenSheet(detail, R.id.fab_set_wallpaper);
        sheet.findViewById(R.id.btn_confirm2).performClick();
        Intent chooser = StandIn.nextStarted(detail, 5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ATTACH_DATA intent in EXTRA_INTENT, and that intent carries the
        // FileProvider uri of the downloaded file.
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(contentUri(detail), setAs.getData());
    }

    @Test
    public void setWithoutBlurOptionGoesStraightToTheChooser() {
        setUp("need_to_show_blurry_preview=0");
        WallpaperDetailActivity detail = open(first(StandIn.get(BLUE)));
        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        Intent chooser = StandIn.nextStarted(detail, 10000);
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // With need_to_show_blurry_preview=0, no blurry sheet is ever made.
        assertNull(detail.blurryDialog);
    }

    @Test
    public void shareSendsTheDownloadedFile() {
        WallpaperDetailActivity detail = open(first(StandIn.get(BLUE)));
        detail.findViewById(R.id.fab_share).performClick();
        Intent share = StandIn.nextStarted(detail, 10000);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(contentUri(detail), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The receiving app can read the content uri only while the read-grant flag is set.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(share.getType().startsWith("image/"));
        assertTrue(new File(detail.getUhdFilePath()).length() > 0);
    }

    /** The downloaded file as the app's FileProvider hands it to other apps. */
    static Uri contentUri(WallpaperDetailActivity detail) {
        // The authority is the package name plus ".provider", and the uri must equal the one the
        // app put in its intents.
        return FileProvider.getUriForFile(detail, detail.getPackageName() + ".provider", new File(detail.getUhdFilePath()));
    }

    @Test
    public void failedDownloadClosesProgressAndOffersNothing() {
        // The greedy match runs to the last slash of the full webp path, so "missing_" goes before
        // the file name: .../a.webp becomes .../missing_a.webp, a file the server lacks.
        HDWall wall = first(StandIn.get(BLUE).replaceAll("\"img_path_full_webp\":\"[^\"]*/", "$0missing_"));
        WallpaperDetailActivity detail = open(wall);
        detail.findViewById(R.id.fab_download).performClick();
        // The progress dialog shows at once on the tap and must close when the download fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertFalse(new File(detail.getUhdFilePath()).exists());
        assertNull(detail.blurryDialog);
    }

    @Test
    public void favouriteIsSentOnceAndListedByTheServer() {
        HDWall wall = first(StandIn.get(BLUE));
        WallpaperDetailActivity detail = open(wall);
        String user = detail.prefsHelper.getUserId();
        detail.findViewById(R.id.fab_favorite).performClick();
        String favs = API + "get_favorite_wallpaper.php?user_id=" + user;
        // The user's favourite list is read back from the server until it holds this wallpaper's
        // img_id.
        assertTrue(StandIn.await(() -> StandIn.get(favs).contains("\"img_id\":\"" + wall.getImgId() + "\""), 10000));
        // a second tap on a favourite sends nothing: the server keeps it
        detail.findViewById(R.id.fab_favorite).performClick();
        StandIn.await(() -> false, 1000); // a fixed wait on purpose: no unset is to reach the server in it
        assertTrue(StandIn.get(favs).contains("\"img_id\":\"" + wall.getImgId() + "\""));
        // opened again, the wallpaper shows as liked
        assertEquals(R.mipmap.ic_fav_enable_new, shadowOf(open(wall).likeButton.getDrawable()).getCreatedFromResId());
    }
}
