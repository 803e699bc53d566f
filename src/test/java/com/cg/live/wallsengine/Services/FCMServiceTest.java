package com.cg.live.wallsengine.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cg.live.wallsengine.AppReceiver.AlarmReceiver;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PushDeepLinkActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import app.service.purchase.UserCheckManager;
import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private static final String DETAILS = "{\"list\":[{\"img_id\":\"5\",\"img_name\":\"Five\","
            + "\"img_path_for_noti\":\"https://wallpapers.example/wallpaper/files/5_t.png\"}]}";
    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        StandIn.reset("show_intro_page=0");
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void deliver(String... keyValues) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("to");
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(b.build());
    }

    /** The notification the app posted for the push (not the foreground "loading" one). */
    private Notification posted() {
        for (Notification n : notifications.getAllNotifications()) {
            if (n.extras.getString(Notification.EXTRA_TITLE) != null) return n;
        }
        return null;
    }

    private static Intent next(Activity from) {
        Intent next = StandIn.nextStarted(from, 15000);
        assertNotNull(next);
        return next;
    }

    @Test
    public void imagePushPostsBigPictureWhoseTapOpensTheWallpaperDetail() {
        deliver("type", "1", "title", "Wallpaper of the day", "message", "Tap to see", "img_details", DETAILS, "show_direct", "1");
        assertTrue(StandIn.await(() -> posted() != null, 20000));
        Notification n = posted();
        assertEquals("Wallpaper of the day", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        Activity deepLink = Robolectric.buildActivity(PushDeepLinkActivity.class, tap).setup().get();
        Intent splashIntent = next(deepLink);
        assertEquals(SplashScreenActivity.class.getName(), splashIntent.getComponent().getClassName());
        Intent homeIntent = next(Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get());
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        Intent detail = next(Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get());
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", ((HDWall) detail.getSerializableExtra("post")).getImgId());
    }

    @Test
    public void imagePushWithoutDetailsFetchesTheImageFromTheServer() {
        deliver("type", "1", "title", "New walls", "message", "Look");
        assertTrue(StandIn.await(() -> posted() != null, 20000));
        Notification n = posted();
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        HDWall wall = (HDWall) shadowOf(n.contentIntent).getSavedIntent().getBundleExtra("bundle").getSerializable("post");
        int id = Integer.parseInt(wall.getImgId());
        assertTrue("a static wallpaper of get_notification_img.php: " + id, id >= 1 && id <= 16);
    }

    @Test
    public void pushOutsideItsTimeWindowSetsAnAlarmThatPostsItLater() {
        int start = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        deliver("type", "3", "title", "Evening walls", "message", "Fresh walls tonight", "from_to_time", start + "-" + start);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(start, hourOf(alarm.getTriggerAtMs()));
        assertEquals(0, notifications.size());

        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("Fresh walls tonight", posted().extras.getString(Notification.EXTRA_TEXT));
    }

    private static int hourOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void textPushPostsATextNotification() {
        deliver("type", "3", "title", "Hello", "message", "New 4K wallpapers are here");
        Notification n = posted();
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New 4K wallpapers are here", n.extras.getString(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void newTokenIsSentToTheServer() {
        UserCheckManager.getInstance(app).checkUser();
        assertTrue(StandIn.await(() -> !AppPrefs.getInstance(app).getUserId().isEmpty(), 15000));
        Robolectric.buildService(FCMService.class).create().get().onNewToken("token-42");
        assertTrue(StandIn.await(() -> StandIn.hook("state").contains("token-42"), 15000));
    }
}
