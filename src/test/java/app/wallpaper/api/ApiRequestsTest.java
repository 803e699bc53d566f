package app.wallpaper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.cg.live.wallsengine.PkgModel.FourDWallsInfoModel;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.StandIn;
import wallpaper.storage.AppPrefs;

/** One test per request family, through the app's request classes, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    /**
     * Base URL for the request classes that take a full endpoint; some calls below use other
     * hosts, so not every request goes through this base.
     */
    static final String API = "https://wallpapers.example/wallpaper/api/v1/";
    Context app;
    PurchaseService api;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        api = new PurchaseService(app);
    }

    @Test
    public void categoriesThenOneCategoryList() {
        CatInfoModel cats = StandIn.call(l -> new CategoryInfoRequest(app, API + "get_category_with_img_new.php", l).execute());
        assertFalse(cats.getTop_cat().isEmpty());
        // Index 1, not 0, so the reply needs at least two categories; get throws
        // IndexOutOfBoundsException otherwise.
        Cat cat = cats.getResult().get(1);
        // Page "1" with "30" per page; every returned wall must carry the chosen category's id,
        // which the loop below checks.
        HDWallInfoModel inCat = StandIn.call(l -> api.requestPayment(API + "get_wallpaper_cat_wise.php", cat.getCatId(), "1", "30", "", l));
        assertFalse(inCat.getData().isEmpty());
        for (HDWall wall : inCat.getData()) assertEquals(cat.getCatId(), wall.getCatId());
    }

    @Test
    public void favouritesComeBackInTheListAndUserCheckUsageAndTokenAreStored() {
        UserCheckManager users = UserCheckManager.getInstance(app);
        // The user check is not awaited by the call itself, so the test polls for userInfo for up
        // to 15 seconds before reading the user id.
        users.checkUser();
        assertTrue(StandIn.await(() -> users.userInfo != null, 15000));
        String uid = users.userInfo.getUId();
        // Two calls for images 21 and then 3; the favourites list read back must name them in that
        // same order, so ids keeps reply order.
        StandIn.call(l -> api.requestVerification(uid, "21", "5", "1", "", "", l));
        StandIn.call(l -> api.requestVerification(uid, "3", "1", "1", "", "", l));
        HDWallInfoModel favs = StandIn.call(l -> new UserWallRequest(app, API + "get_favorite_wallpaper.php", uid, l).execute());
        assertEquals(Arrays.asList("21", "3"), ids(favs));
        // Clearing userInfo and checking again makes the test wait for a fresh reply, so isLiked
        // is judged on the updated favourite ids rather than on the first reply.
        users.userInfo = null;
        users.checkUser();
        assertTrue(StandIn.await(() -> users.userInfo != null, 15000));
        assertTrue(WallpaperUtils.isLiked(users, "21") && WallpaperUtils.isLiked(users, "3"));

        // Category "5" and image view "21" are recorded locally, then syncUserData and the
        // device-token request send them; the test takes an empty allow list as the sign that the
        // queued data went out.
        BaseActivity2.trackCategory(app, "5", true);
        BaseActivity2.recordImageView(app, "21");
        ForeverPicApplication.instance.syncUserData();
        StandIn.call(l -> new DeviceTokenRequest(app, uid, "token-1", l).execute());
        assertTrue(StandIn.await(() -> AppPrefs.getInstance(app).getAllowList().isEmpty(), 15000));
        String state = StandIn.hook("state");
        assertTrue(state, state.contains("favorite_ids='5'") && state.contains("img_view_ids='21'") && state.contains("u_device_token=token-1"));
    }

    @Test
    public void autoWallpaperDoublePairsFourDAndSplashImages() {
        // The first argument is a quoted id list; the second is empty at first and then holds the
        // first image's quoted id, so the next reply must start with a different image.
        HDWallInfoModel auto = StandIn.call(l -> new AutoWallpaperRequest(app, "'2'", "", l).execute());
        HDWall first = auto.getData().get(0);
        assertEquals("2", first.getCatId());
        HDWallInfoModel next = StandIn.call(l -> new AutoWallpaperRequest(app, "'2'", "'" + first.getImgId() + "'", l).execute());
        assertNotEquals(first.getImgId(), next.getData().get(0).getImgId());

        // Pairs must carry a second thumbnail, checked as a non-empty getThumb_img2 on the first
        // item.
        HDWallInfoModel doubles = StandIn.call(l -> api.requestOrderPayment("https://api.example/wallpaper/api/v1/get_double_wallpaper.php", "", "1", "10", "", "", l));
        assertFalse(doubles.getData().get(0).getThumb_img2().isEmpty());

        FourDWallsInfoModel fourD = StandIn.call(l -> new FourDWallsRequest(app, API + "get_4d_list.php", "1", "30", "", l).execute());
        // findFirst().get() throws NoSuchElementException when no item has is_lock "1", which
        // fails the test; the locked item must have exactly three layers.
        FourDWalls locked = fourD.get4dItems().stream().filter(w -> "1".equals(w.getIs_lock())).findFirst().get();
        assertEquals(3, locked.getLayers().length);

        // Splash images come through requestSubscription and notification images through
        // CategoryWallRequest; the first notification item must have a notification image path.
        HDWallInfoModel splash = StandIn.call(l -> api.requestSubscription("https://wallpaper-api.example/wallpaper/api/v1/get_splash_img.php", "1", "10", "1", true, "", l));
        assertFalse(splash.getData().isEmpty());
        HDWallInfoModel noti = StandIn.call(l -> new CategoryWallRequest(app, "https://wallpaper-api.example/wallpaper/api/v1/get_notification_img.php", "", "1", "10", "", l).execute());
        assertFalse(noti.getData().get(0).getImgPathForNoti().isEmpty());
    }

    /**
     * Collects image ids in reply order so favourites are compared as an ordered list.
     */
    static List<String> ids(HDWallInfoModel model) {
        List<String> ids = new ArrayList<>();
        for (HDWall wall : model.getData()) ids.add(wall.getImgId());
        return ids;
    }
}
