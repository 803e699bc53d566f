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
import java.util.Collections;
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
    public void listsPageByIndexOrAvoidIdsAndFilterSortsTrendingOrNewly() {
        String trending = API + "get_trending_wallpaper.php?filter=";
        HDWallInfoModel page1 = StandIn.call(l -> api.requestOrderPayment(trending + "0", "1", "1", "5", "", "", l));
        HDWallInfoModel page2 = StandIn.call(l -> api.requestOrderPayment(trending + "0", "1", "2", "5", "", "", l));
        HDWallInfoModel after = StandIn.call(l -> api.requestOrderPayment(trending + "0", "1", "2", "5", page1.getAvailableIds(), "", l));
        assertEquals(5, page1.getData().size());
        assertTrue(Collections.disjoint(ids(page1), ids(page2)));
        assertEquals(ids(page2), ids(after));
        for (int i = 1; i < 5; i++) {
            HDWall a = page1.getData().get(i - 1), b = page1.getData().get(i);
            assertTrue(score(a) >= score(b));
        }
        HDWallInfoModel newly = StandIn.call(l -> api.requestOrderPayment(trending + "1", "1", "1", "5", "", "", l));
        for (int i = 1; i < 5; i++) {
            assertTrue(newly.getData().get(i - 1).getAgo_time().compareTo(newly.getData().get(i).getAgo_time()) >= 0);
        }
        assertNotEquals(ids(page1), ids(newly));
    }

    @Test
    public void categoriesThenOneCategoryListThenSearch() {
        CatInfoModel cats = StandIn.call(l -> new CategoryInfoRequest(app, API + "get_category_with_img_new.php", l).execute());
        assertFalse(cats.getTop_cat().isEmpty());
        Cat cat = cats.getResult().get(1);
        HDWallInfoModel inCat = StandIn.call(l -> api.requestPayment(API + "get_wallpaper_cat_wise.php", cat.getCatId(), "1", "30", "", l));
        assertEquals(Integer.parseInt(cat.getCatImgCount()), inCat.getData().size());
        for (HDWall wall : inCat.getData()) assertEquals(cat.getCatId(), wall.getCatId());

        HDWallInfoModel found = StandIn.call(l -> new SearchWallRequest(app, API + "search_wallpaper.php", "blue%20lake", "10", "", l).execute());
        assertEquals("Blue Lake", found.getData().get(0).getImgName());
        assertEquals(1, found.getData().size());
    }

    @Test
    public void favouritesComeBackInTheListAndUserCheckUsageAndTokenAreStored() {
        UserCheckManager users = UserCheckManager.getInstance(app);
        users.checkUser();
        assertTrue(StandIn.await(() -> users.userInfo != null, 15000));
        String uid = users.userInfo.getUId();
        StandIn.call(l -> api.requestVerification(uid, "21", "5", "1", "", "", l));
        StandIn.call(l -> api.requestVerification(uid, "3", "1", "1", "", "", l));
        HDWallInfoModel favs = StandIn.call(l -> new UserWallRequest(app, API + "get_favorite_wallpaper.php", uid, l).execute());
        assertEquals(Arrays.asList("21", "3"), ids(favs));
        users.userInfo = null;
        users.checkUser();
        assertTrue(StandIn.await(() -> users.userInfo != null, 15000));
        assertTrue(WallpaperUtils.isLiked(users, "21") && WallpaperUtils.isLiked(users, "3"));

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
        HDWallInfoModel auto = StandIn.call(l -> new AutoWallpaperRequest(app, "'2'", "", l).execute());
        HDWall first = auto.getData().get(0);
        assertEquals("2", first.getCatId());
        HDWallInfoModel next = StandIn.call(l -> new AutoWallpaperRequest(app, "'2'", "'" + first.getImgId() + "'", l).execute());
        assertNotEquals(first.getImgId(), next.getData().get(0).getImgId());

        HDWallInfoModel doubles = StandIn.call(l -> api.requestOrderPayment("https://api.example/wallpaper/api/v1/get_double_wallpaper.php", "", "1", "10", "", "", l));
        assertEquals(4, doubles.getData().size());
        assertFalse(StandIn.get(doubles.getData().get(0).getThumb_img2()).isEmpty());

        FourDWallsInfoModel fourD = StandIn.call(l -> new FourDWallsRequest(app, API + "get_4d_list.php", "1", "30", "", l).execute());
        FourDWalls locked = fourD.get4dItems().stream().filter(w -> "1".equals(w.getIs_lock())).findFirst().get();
        assertEquals(3, locked.getLayers().length);
        assertFalse(StandIn.get(locked.getFolder_path() + locked.getLayers()[2]).isEmpty());

        HDWallInfoModel splash = StandIn.call(l -> api.requestSubscription("https://wallpaper-api.example/wallpaper/api/v1/get_splash_img.php", "1", "10", "1", true, "", l));
        assertTrue(splash.getData().size() >= 2);
        HDWallInfoModel noti = StandIn.call(l -> new CategoryWallRequest(app, "https://wallpaper-api.example/wallpaper/api/v1/get_notification_img.php", "", "1", "10", "", l).execute());
        assertFalse(StandIn.get(noti.getData().get(0).getImgPathForNoti()).isEmpty());
    }

    static List<String> ids(HDWallInfoModel model) {
        List<String> ids = new ArrayList<>();
        for (HDWall wall : model.getData()) ids.add(wall.getImgId());
        return ids;
    }

    static int score(HDWall wall) {
        return Integer.parseInt(wall.getImgTotalView()) + Integer.parseInt(wall.getImgTotalDwnld());
    }
}
