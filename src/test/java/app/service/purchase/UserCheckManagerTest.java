/*
 * Tests how UserCheckManager registers users: check sets the Android id, clears the cached device
 * id and user info, calls checkUser and waits for userInfo before returning its user id. The first
 * check stores the id in AppPrefs, a later check from another device that sends that stored id
 * keeps the same user, and removing the stored id creates a new one, which leaves two users in the
 * server state.
 */
package app.service.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.util.WallpaperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class UserCheckManagerTest {

    @Test
    public void oneUserPerDeviceAndTheStoredUserIdIsSentBack() {
        StandIn.reset();
        UserCheckManager manager = UserCheckManager.getInstance(RuntimeEnvironment.getApplication());
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());

        String first = check(manager, "device-a");
        assertEquals(first, prefs.getUserId());
        // A new user starts with an empty fav_ids string and with the intro page turned on.
        assertEquals("", manager.userInfo.getFav_ids());
        assertTrue(manager.userInfo.getExtra().getShow_intro_page());

        // the id stored under USER_ID goes back with the next check, so the user stays the same
        assertEquals(first, check(manager, "device-b"));
        // without a stored id, another device is another user
        prefs.prefs.edit().remove(prefs.userIdKey).commit();
        assertNotEquals(first, check(manager, "device-c"));
        // The state hook's JSON must start with a users count of 2.
        assertTrue(StandIn.hook("state").startsWith("{\"users\":2,"));
    }

    static String check(UserCheckManager manager, String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // deviceId is cleared so the new ANDROID_ID is read, and userInfo is cleared so the wait
        // below only sees this check's reply.
        WallpaperUtils.deviceId = null;
        manager.userInfo = null;
        manager.checkUser();
        assertTrue(StandIn.await(() -> manager.userInfo != null, 15000));
        return manager.userInfo.getUId();
    }
}
