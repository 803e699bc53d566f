package com.cg.live.wallsengine.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.cg.live.wallsengine.SavePreNotificationService;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Calendar;

import testutil.HomeScreen;
import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    /**
     * img_details JSON for image 5, carrying the notification image path the tests expect a
     * picture for.
     */
    private static final String DETAILS = "{\"list\":[{\"img_id\":\"5\",\"img_name\":\"Five\","
            + "\"img_path_for_noti\":\"https://wallpapers.example/wallpaper/files/5_t.png\"}]}";
    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        StandIn.reset("show_intro_page=0");
        app = RuntimeEnvironment.getApplication();
        // Shadow of the system notification manager, read by posted and by notifications.size().
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a data message as Firebase does: to the created service, on a worker thread. */
    private void deliver(String... keyValues) throws InterruptedException {
        RemoteMessage.Builder b = new RemoteMessage.Builder("to");
        // Arguments are alternating keys and values; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        // A new service is created for each message, and join makes deliver return only after
        // onMessageReceived has returned on the worker thread.
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        Thread worker = new Thread(() -> service.onMessageReceived(b.build()));
        worker.start();
        worker.join();
    }

    /** The notification the app posted for the push (not the foreground "loading" one). */
    private Notification posted() {
        for (Notification n : notifications.getAllNotifications()) {
            // Returns the first notification whose extras carry a title; null when none has one.
            if (n.extras.getString(Notification.EXTRA_TITLE) != null) return n;
        }
        return null;
    }

    @Test
    public void imagePushPostsBigPictureWhoseTapOpensTheWallpaperDetail() throws Exception {
        deliver("type", "1", "title", "Wallpaper of the day", "message", "Tap to see", "img_details", DETAILS, "show_direct", "1");
        assertTrue(StandIn.await(() -> posted() != null, 20000));
        Notification n = posted();
        assertEquals("Wallpaper of the day", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));

        // The content PendingIntent's saved intent is replayed through PushDeepLinkActivity, the
        // splash and home, each step waiting up to 30 seconds for the next screen; the detail
        // screen must receive wall 5 as "post".
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        Activity deepLink = Robolectric.buildActivity(PushDeepLinkActivity.class, tap).setup().get();
        Intent splashIntent = StandIn.nextScreen(deepLink, SplashScreenActivity.class, 30000);
        Intent homeIntent = StandIn.nextScreen(Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get(), HomeActivity.class, 30000);
        Intent detail = StandIn.nextScreen(Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get(), WallpaperDetailActivity.class, 30000);
        assertEquals("5", ((HDWall) detail.getSerializableExtra("post")).getImgId());
    }

    @Test
    public void imagePushWithoutDetailsFetchesTheImageFromTheServer() throws Exception {
        // Without img_details the image comes from the server, so the test checks only that the id
        // falls in 1 to 16.
        deliver("type", "1", "title", "New walls", "message", "Look");
        assertTrue(StandIn.await(() -> posted() != null, 20000));
        Notification n = posted();
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        HDWall wall = (HDWall) shadowOf(n.contentIntent).getSavedIntent().getBundleExtra("bundle").getSerializable("post");
        int id = Integer.parseInt(wall.getImgId());
        assertTrue("a static wallpaper of get_notification_img.php: " + id, id >= 1 && id <= 16);
    }

    @Test
    public void pushOutsideItsTimeWindowSetsAnAlarmThatPostsItLater() throws Exception {
        // A window of "h-h" with the current hour puts the first push inside it, so it is posted
        // at once; the second uses the hour two ahead, wrapping with % 24 (now 23 gives 1).
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        deliver("type", "3", "message", "Within the hour", "from_to_time", now + "-" + now);
        assertEquals("Within the hour", posted().extras.getString(Notification.EXTRA_TEXT));
        // cancelAll clears the first notification so size() 0 below counts only the second push.
        app.getSystemService(NotificationManager.class).cancelAll();

        int start = (now + 2) % 24;
        deliver("type", "3", "title", "Evening walls", "message", "Fresh walls tonight", "from_to_time", start + "-" + start);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm must fire in the start hour and nothing may be posted yet; handing the alarm's
        // saved intent to AlarmReceiver then posts the held message.
        assertEquals(start, hourOf(alarm.getTriggerAtMs()));
        assertEquals(0, notifications.size());

        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("Fresh walls tonight", posted().extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Hour of day in the default time zone for an epoch-millisecond value.
     */
    private static int hourOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void textPushPostsATextNotification() throws Exception {
        deliver("type", "3", "title", "Hello", "message", "New 4K wallpapers are here");
        Notification n = posted();
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New 4K wallpapers are here", n.extras.getString(Notification.EXTRA_BIG_TEXT));

        // a "NEWLY_*" tag is left out of the text and opens that list when tapped
        deliver("type", "3", "title", "Hello", "message", "NEWLY_DOUBLE Fresh double walls");
        n = posted();
        assertEquals("Fresh double walls", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("NEWLY_DOUBLE", shadowOf(n.contentIntent).getSavedIntent().getBundleExtra("bundle").getString("newly_added_tag"));
    }

    @Test
    public void imagePushAsksForPreloadedFirstShowsAPreDownloadedWallpaper() throws Exception {
        // The pre-download service runs first so preloaded walls exist; with show_preloaded_first
        // the push must show one of them, and its thumbnail file no longer exists afterwards.
        SavePreNotificationService preDownload = Robolectric.buildService(SavePreNotificationService.class).create().get();
        assertTrue(StandIn.await(() -> shadowOf(preDownload).isStoppedBySelf()
                && !AppPrefs.getInstance(app).getString("noti_pre_downloaded").isEmpty(), 20000));

        deliver("type", "1", "title", "Walls", "img_details", DETAILS, "show_direct", "1", "show_preloaded_first", "1");
        Notification n = posted();
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        HDWall shown = (HDWall) shadowOf(n.contentIntent).getSavedIntent().getBundleExtra("bundle").getSerializable("post");
        assertTrue(AppPrefs.getInstance(app).getString("noti_pre_downloaded").contains("\"img_id\":\"" + shown.getImgId() + "\""));
        assertFalse("a preloaded image is shown once", new File(shown.getImgPathThumbnail()).exists());
    }

    @Test
    public void newTokenIsSentToTheServer() {
        HomeScreen.start(); // registers the user
        Robolectric.buildService(FCMService.class).create().get().onNewToken("token-42");
        assertTrue(StandIn.await(() -> StandIn.hook("state").contains("token-42"), 15000));
    }

    @After
    public void endProcess() {
        // The next test starts as a new process would: without this test's preferences (user id, token sent).
        AppPrefs.instance = null;
    }
}
