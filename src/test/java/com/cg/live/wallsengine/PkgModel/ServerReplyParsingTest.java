/*
 * Feeds fixed server replies to the request classes' parseResponse and checks the models they
 * build, and what the parse leaves in AppPrefs. The user reply covers a quoted id list, flags sent
 * as "1"/"0" strings and a pagination limit that is not a number. The category test checks that a
 * reply that fails to parse gives an empty model and leaves the last good cached reply in place.
 */
package com.cg.live.wallsengine.PkgModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util.AppConstants;
import app.wallpaper.api.CategoryInfoRequest;
import app.wallpaper.api.UserInfoRequest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpaper.storage.AppPrefs;

/** Server replies parsed into the app's models the way its requests parse them. */
@RunWith(RobolectricTestRunner.class)
public class ServerReplyParsingTest {

    @Test
    public void checkUserReplyGivesTheLikedIdsAndTheSettingFlags() {
        Context app = RuntimeEnvironment.getApplication();
        // fav_ids arrives as a comma-separated list of quoted ids; after updateDataLike, getLike
        // yields ["3","12"] without the quotes.
        String reply = "{\"result\":true,\"u_id\":\"7\",\"fav_ids\":\"'3','12'\",\"isNewUser\":true,"
                + "\"extra\":{\"show_intro_page\":\"1\",\"banner_ads_active\":\"0\",\"pagination_limit\":\"ten\"}}";
        UserInfoModel user = (UserInfoModel) new UserInfoRequest(app, "", "", "", null).parseResponse(reply);
        user.updateDataLike();
        assertEquals(Arrays.asList("3", "12"), user.getLike());
        assertTrue(user.getResult() && user.getIsNewUser());
        assertTrue(user.getExtra().getShow_intro_page());
        assertFalse(user.getExtra().isBannerAdsActive());
        // "ten" cannot be read as a number, so the limit falls back to
        // AppConstants.PAGINATION_LIMIT.
        assertEquals(AppConstants.PAGINATION_LIMIT, user.getExtra().getPagination_limit());
        // The parse itself stores the raw reply under a fixed preference key, compared here
        // character for character.
        assertEquals(reply, AppPrefs.getInstance(app).prefs.getString("112", ""));
    }

    @Test
    public void categoryReplyIsCachedForTheScreensOnlyWhenItParses() {
        Context app = RuntimeEnvironment.getApplication();
        String reply = "{\"result\":true,\"all_cat\":[{\"cat_id\":\"4\",\"cat_name\":\"Cars\",\"images\":[\"9_t.png\"]}],\"top_cat\":[]}";
        CategoryInfoRequest request = new CategoryInfoRequest(app, "", null);
        CatInfoModel cats = (CatInfoModel) request.parseResponse(reply);
        assertEquals("Cars", cats.getResult().get(0).getCatName());
        assertEquals("9_t.png", cats.getResult().get(0).getImages().get(0));

        // An HTML error page leaves getResult null, while the cache still holds the earlier good
        // reply, so reading it back yields category 4.
        CatInfoModel broken = (CatInfoModel) request.parseResponse("<html>502 Bad Gateway</html>");
        assertNull(broken.getResult());
        String cached = AppPrefs.getInstance(app).prefs.getString("104", "");
        assertEquals("4", CategoryInfoRequest.parseCatInfo(cached).getResult().get(0).getCatId());
    }
}
