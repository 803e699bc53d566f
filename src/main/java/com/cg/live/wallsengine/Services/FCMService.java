/*
 * Receives Firebase data pushes, parses their fields into this service's state and routes them by
 * type. Type 1 either loads the wallpaper image named in the payload or asks the server for one,
 * type 2 refreshes splash images, and type 3 posts a text notification. The image path runs
 * loadWallImage (placeholder foreground notification, Glide download, JPEG save), then
 * dispatchNotification, then buildNotification. If the download fails, it falls back to a
 * pre-downloaded image and then to a rotating static message. The title and message are static
 * fields that buildNotification reads, so they must hold the right values before any dispatch. A
 * new token is stored and then sent to the backend once by fetchPendingNotification.
 */
package com.cg.live.wallsengine.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import com.cg.live.wallsengine.PushDeepLinkActivity;
import com.cg.live.wallsengine.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.fcm.FcmCallback;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import app.util.AppConstants;
import app.util.Analytics;
import app.util.WallpaperUtils;
import app.wallpaper.api.CategoryWallRequest;
import app.wallpaper.api.DeviceTokenRequest;
import push.notify.AlarmScheduler;
import push.notify.PushHandler;
import wallpaper.storage.AppPrefs;

/**
 * Firebase Cloud Messaging service.
 *
 * <p>Handles the three push-notification types used by this wallpaper app:
 * <ul>
 *   <li><b>Type 1</b> – rich notification with an HD wallpaper image</li>
 *   <li><b>Type 2</b> – refresh the splash images</li>
 *   <li><b>Type 3</b> – plain text message notification</li>
 * </ul>
 */
public class FCMService extends FirebaseMessagingService {

    /** Title extracted from the FCM data payload. */
    public static String notificationTitle = null;

    /** Duration window (HH-HH) received in the push, e.g. "9-18". */
    public String durationRange = null;

    /**
     * Push type received from server:
     * <ul>
     *   <li>1 – show wallpaper image notification</li>
     *   <li>2 – refresh splash images</li>
     *   <li>3 – show plain text notification</li>
     * </ul>
     */
    public int notificationType = 0;

    /** Notification body text. */
    public static String notificationMessage = null;

    /** If 1, try to use a pre-downloaded image before fetching new one. */
    public int preloadedFirst = 0;

    /** Raw value of the "show_direct" flag from the FCM payload. */
    public String showDirect = null;

    /** Wallpaper model parsed from the "img_details" FCM field. */
    public HDWall wall = null;

    /** Duration string passed to scheduled alarms and analytics tags. */
    public String notificationDuration = "";

    // =========================================================================
    // Firebase callbacks
    // =========================================================================

    @Override
    public void onNewToken(final String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token");

        // The sent flag is cleared before the upload attempt so that the already-sent early return
        // in fetchPendingNotification does not skip the new token; commit() writes synchronously,
        // so the flag is in place before that call reads it.
        AppPrefs prefs = AppPrefs.getInstance(this);
        prefs.prefs.edit().putBoolean(prefs.keyTokenSent, false).commit();
        prefs.prefs.edit().putString("fcm_update", token).commit();

        // Attempt to register the new token with the server immediately
        fetchPendingNotification(this);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        remoteMessage.getData().toString();
        // This is Map.toString(), for example "{type=1, title=...}", and it is only used for the
        // cheap presence checks below; the real parsing works on the map itself.
        final String rawData = remoteMessage.getData().toString();
        remoteMessage.getFrom();

        // Reset per-push state
        notificationTitle = null;
        // These five are reset. notificationType, preloadedFirst and notificationDuration keep
        // their values from an earlier push on this instance unless the payload sets them again.
        durationRange = null;
        notificationMessage = null;
        showDirect = null;
        wall = null;

        // Step_0 through Step3 events record how far each push got through the checks that follow.
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_0");

        if (TextUtils.isEmpty(rawData)) {
            return;
        }

        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_1");

        // This substring test matches "type" anywhere in the text, values included; the real key
        // check happens at the containsKey below.
        if (!rawData.contains("type")) {
            return;
        }

        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_2");

        try {
            Map<String, String> dataMap = remoteMessage.getData();
            if (dataMap != null && dataMap.containsKey("type")) {

                // A non-numeric type throws here and is caught by the outer catch, so no further
                // fields of this push are parsed.
                notificationType = Integer.parseInt(dataMap.get("type"));

                if (dataMap.containsKey("title")) {
                    notificationTitle = dataMap.get("title") + "";
                }
                if (dataMap.containsKey("message")) {
                    notificationMessage = dataMap.get("message") + "";
                }
                if (dataMap.containsKey("from_to_time")) {
                    durationRange = dataMap.get("from_to_time") + "";
                }
                if (dataMap.containsKey("show_any_time")) {
                    String showAnyTime = dataMap.get("show_any_time");
                }
                try {
                    // A bad value is ignored and leaves preloadedFirst at whatever an earlier push
                    // set.
                    if (dataMap.containsKey("show_preloaded_first")) {
                        preloadedFirst =
                                Integer.parseInt(dataMap.get("show_preloaded_first") + "");
                    }
                } catch (Exception ignored) {
                }

                try {
                    if (dataMap.containsKey("img_details")) {
                        final String rawImgDetails = dataMap.get("img_details") + "";
                        if (!WallpaperUtils.isEmptyString(rawImgDetails)) {
                            HDWallInfoModel info = new HDWallInfoModel();
                            try {
                                // img_details holds the JSON of an HDWallInfoModel, and only the
                                // first entry of its data list is used; an empty list or bad JSON
                                // throws inside this try, so wall stays null and show_direct is
                                // never read.
                                info = new com.google.gson.Gson().fromJson(rawImgDetails, HDWallInfoModel.class);
                                wall = (HDWall) info.getData().get(0);

                                if (dataMap.containsKey("show_direct")) {
                                    showDirect = dataMap.get("show_direct") + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (Exception | Error ignored) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // notificationDuration is only overwritten when a window arrives, so alarms and analytics
        // tags keep the last non-empty window.
        if (!TextUtils.isEmpty(durationRange)) {
            notificationDuration = durationRange;
        }

        Analytics.logEvent("Push_Image", "PushReceivedSteps",
                "Step3_Type_" + notificationType);

        // ------------------------------------------------------------------
        // Route to the correct handler based on push type
        // ------------------------------------------------------------------
        if (notificationType == 1) {
            // Only a parsed wall with show_direct exactly "1" loads at once, with an empty base
            // path, so a relative image path is loaded unprefixed; every other type-1 push goes to
            // the server request instead.
            if (wall != null
                    && !WallpaperUtils.isEmptyString(showDirect)
                    && showDirect.equals("1")) {
                // Server says show wallpaper directly; try to render now
                loadWallImage(wall, "");
            } else {
                // Ask server for a notification image; result arrives via FcmCallback
                final PurchaseService purchaseService = new PurchaseService(this);
                AppPrefs prefs = AppPrefs.getInstance(this);
                String notificationImgApi =
                        "https://wallpaper-api.example/wallpaper/api/v1/" + "get_notification_img.php";
                final FCMService fcmService = this;
                // The server response is delivered to FcmCallback, which is given this service
                // instance; 116 is the request code that the response carries back.
                purchaseService.callback = new FcmCallback(fcmService);
                final ApiRequest request = new CategoryWallRequest(
                        purchaseService.context,
                        notificationImgApi,
                        "",
                        "1",
                        "10",
                        "",
                        durationRange,
                        purchaseService);
                request.requestCode = 116;
                request.execute();
            }

        } else if (notificationType == 2) {
            // Refresh the splash images in the background
            WallpaperUtils.fetchSplashImages(getApplicationContext(), true);

        } else if (notificationType == 3) {
            // Simple text notification
            dispatchNotification(notificationMessage, null);
        }
    }

    // =========================================================================
    // Wall image pipeline
    // =========================================================================

    /** Starts loading the wallpaper image for a notification. */
    public static void startImageLoad(final FCMService instance,
                                       final HDWall wall,
                                       final String baseUrl) {
        // These static helpers let code that holds an FCMService reference drive its instance
        // methods.
        instance.loadWallImage(wall, baseUrl);
    }

    /** Compresses a Bitmap to JPEG and saves it under the notification cache directory. */
    public static String saveBitmapToFile(final FCMService instance,
                                          final String name,
                                          final Bitmap bitmap) {
        String savedPath = null;

        if (ForeverPicApplication.appContext == null) {
            ForeverPicApplication.appContext = instance.getApplicationContext();
        }
        Context appContext = ForeverPicApplication.appContext;

        Calendar calendar = Calendar.getInstance();
        // The image id and the current millis form the name, so "1234" becomes "1234_<millis>.jpg"
        // and repeated saves of one wallpaper do not collide.
        String fileName = name + "_" + calendar.getTimeInMillis() + ".jpg";

        String filePath = WallpaperUtils.getNotificationDir() + "/" + fileName;

        File file = new File(filePath);
        // mkdirs creates all missing parents but also creates a directory at the file path itself;
        // the exists/delete step removes that empty directory so the stream can create the file.
        file.mkdirs();

        if (file.exists()) {
            file.delete();
        }

        try {
            // Try-with-resources closes the stream; any failure leaves savedPath null, which
            // callers treat as not saved.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            savedPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return savedPath;
    }

    /** Shows a rich notification for the given wall and bitmap. */
    public static void showNotificationFor(final FCMService instance,
                                           final Object wallObj,
                                           final Bitmap bitmap) {
        instance.dispatchNotification(wallObj, bitmap);
    }

    /** Returns true if a pre-downloaded image is available to show as notification. */
    public static boolean isPreloadedAvailable(final FCMService instance) {
        // The call does more than check: when it returns true, a pre-loaded notification has
        // already been dispatched.
        return instance.showPreloadedNotification();
    }

    /** Stops the foreground service that shows the "loading wallpaper" notification. */
    public static void stopForegroundService(final FCMService instance) {
        try {
            // stopForeground(true) also removes the placeholder notification; failures are
            // swallowed because startForeground may not have succeeded.
            instance.stopForeground(true);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }

    // =========================================================================
    // SharedPref bookkeeping
    // =========================================================================

    /**
     * Appends {@code imgId} to the used-notification-image list stored in
     * SharedPreferences.
     */
    public static void markImageUsed(final Context context, final String imgId) {
        try {
            AppPrefs prefs = AppPrefs.getInstance(context);

            // The stored list has the form 'a','b'; the quotes make contains match whole ids, so
            // adding "12" is not blocked by an existing '123', and duplicate ids are not appended.
            if (prefs.getUsedNotiImgIds().equalsIgnoreCase("")) {
                String newList = "'" + imgId + "'";
                prefs.prefs.edit().putString("USED_NOTI_IMG_IDS", newList).commit();
            } else {
                if (!prefs.getUsedNotiImgIds().contains("'" + imgId + "'")) {
                    String newList = prefs.getUsedNotiImgIds() + ",'" + imgId + "'";
                    prefs.prefs.edit().putString("USED_NOTI_IMG_IDS", newList).commit();
                }
            }
        } catch (Exception ignored) {
        }
    }

    // =========================================================================
    // Core notification builder
    // =========================================================================

    /**
     * Builds and posts a rich Android notification.
     *
     * @param context  application context
     * @param wall     wallpaper data (used for notification ID and click intent)
     * @param bigPic   bitmap shown as the expanded image (may be {@code null})
     * @param message  body text
     */
    public static void buildNotification(final Context context,
                                         final HDWall wall,
                                         final Bitmap bigPic,
                                         final String message) {
        try {
            int notificationId;
            try {
                // The image id becomes the notification id, so a repeat of one wallpaper replaces
                // its earlier notification; a null wall or non-numeric id falls back to 989898, so
                // all text-only notifications share that id and replace each other.
                notificationId = Integer.parseInt(wall.getImgId());
            } catch (Exception e) {
                notificationId = 989898; // fallback ID
            }
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Before API 26 the builder has no channel; from API 26 on, the "AI_wallpaper" channel
            // is created (re-creating an existing id is harmless) and the builder is rebuilt on it
            // with PRIORITY_HIGH.
            NotificationCompat.Builder compat = new NotificationCompat.Builder(context, (String) null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "AI_wallpaper",
                        context.getResources().getString(R.string.splash_title_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                compat = new NotificationCompat.Builder(context, "AI_wallpaper");
                channel.setDescription(
                        context.getResources().getString(R.string.splash_title_name));
                compat.setPriority(1);
                manager.createNotificationChannel(channel);
            }

            // Click opens PushDeepLinkActivity
            Intent clickIntent = new Intent(context, PushDeepLinkActivity.class);
            String bodyText = message;

            // With a wall, PushDeepLinkActivity gets the serialized model under "post" inside the
            // "bundle" extra; otherwise a message containing "NEWLY" selects a section tag
            // instead.
            if (wall != null) {
                Bundle extras = new Bundle();
                extras.putSerializable("post", wall);
                clickIntent.putExtra("bundle", extras);
            } else if (!WallpaperUtils.isEmptyString(message)
                    && message.contains("NEWLY")) {

                // The tag defaults to NEWLY_STATIC when the message contains "NEWLY" but none of
                // the listed tags, and the first match in this order wins.
                String newlyLiveTag = "NEWLY_STATIC";
                if (message.contains("NEWLY_LIVE")) {
                    newlyLiveTag = "NEWLY_LIVE";
                } else if (message.contains("NEWLY_FOURK")) {
                    newlyLiveTag = "NEWLY_FOURK";
                } else if (message.contains("NEWLY_DOUBLE")) {
                    newlyLiveTag = "NEWLY_DOUBLE";
                } else if (message.contains("NEWLY_PARALLAX")) {
                    newlyLiveTag = "NEWLY_PARALLAX";
                } else if (message.contains("NEWLY_STOCK")) {
                    newlyLiveTag = "NEWLY_STOCK";
                } else if (message.contains("NEWLY_CATEGORY")) {
                    newlyLiveTag = "NEWLY_CATEGORY";
                } else if (message.contains("NEWLY_FORU")) {
                    newlyLiveTag = "NEWLY_FORU";
                }

                Bundle extras = new Bundle();
                extras.putString("newly_added_tag", newlyLiveTag);
                clickIntent.putExtra("bundle", extras);

                // Strip the tag prefix from the displayed body text
                bodyText = message
                        .replaceAll("NEWLY_STATIC", "").trim()
                        .replaceAll("NEWLY_FOURK", "").trim()
                        .replaceAll("NEWLY_DOUBLE", "").trim()
                        .replaceAll("NEWLY_PARALLAX", "").trim()
                        .replaceAll("NEWLY_LIVE", "").trim()
                        .replaceAll("NEWLY_STOCK", "").trim()
                        .replaceAll("NEWLY_CATEGORY", "").trim()
                        .replaceAll("NEWLY_FORU", "").trim();
            }

            clickIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Using notificationId as the request code keeps a separate PendingIntent per
            // wallpaper, and FLAG_UPDATE_CURRENT refreshes the extras when the same id is posted
            // again.
            PendingIntent contentPi = PendingIntent.getActivity(
                    context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.ic_launcher_new);

            String defaultTitle =
                    WallpaperUtils.toTitleCase(context.getResources().getString(R.string.splash_title_name));
            // The title comes from the static field, so it is whichever title was set last, by
            // onMessageReceived or restored in onPostExecute.
            String title = TextUtils.isEmpty(notificationTitle)
                    ? defaultTitle
                    : notificationTitle;

            String text = TextUtils.isEmpty(bodyText)
                    ? "Click to download and explore more 4k Wallpaper"
                    : bodyText;

            int iconRes = applyNotificationIcon(compat);
            compat.setSmallIcon(iconRes);
            compat.setLargeIcon(largeIcon);
            compat.setContentTitle(title);
            compat.setContentText(text);
            compat.setAutoCancel(true); // auto-cancel flag
            compat.setDefaults(2); // default vibration
            compat.setSound(soundUri);
            compat.setContentIntent(contentPi);

            // With a bitmap the expanded view shows the image with the text as its summary;
            // without one it shows the full text.
            if (bigPic != null) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bigPic);
                style.setSummaryText(text);
                compat.setStyle(style);
            } else {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(text);
                compat.setStyle(style);
            }

            manager.notify(notificationId, compat.build());

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // This runs after the try, so the image id is recorded even when building or posting the
        // notification threw.
        if (wall != null) {
            try {
                markImageUsed(context, wall.getImgId());
            } catch (Exception ignored) {
            }
        }
    }

    // =========================================================================
    // Instance logic
    // =========================================================================

    /** Sets the notification color and returns the small icon resource. */
    public static int applyNotificationIcon(final NotificationCompat.Builder compat) {
        compat.setColor(4539716);
        return R.mipmap.ic_launcher_small;
    }

    /** Picks a random static notification message from the constants array. */
    public static String pickRandomStaticMessage() {
        String result = null;
        try {
            int min = 1;
            int max = AppConstants.NOTIFICATION_MESSAGES.length;
            Random rand = new Random();
            // nextInt(max) + 1 gives 1..max, and subtracting 1 gives an index of 0..max-1; for
            // example, with 5 messages the pick is 1 to 5 and the index is 0 to 4.
            int pick = rand.nextInt((max - min) + 1) + min;
            result = AppConstants.NOTIFICATION_MESSAGES[pick - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty pick falls back to the first message.
        if (WallpaperUtils.isEmptyString(result)) {
            result = AppConstants.NOTIFICATION_MESSAGES[0];
        }
        return result;
    }

    /**
     * Downloads the wallpaper bitmap via Glide, saves it, then calls
     * {@link #showNotificationFor(FCMService, Object, Bitmap)}.
     *
     * <p>Shows a silent foreground notification while the download runs
     * in the background.
     */
    public final void loadWallImage(final HDWall wall, final String imgBasePath) {
        // The pre-downloaded image is tried first only when the payload asked for it; if nothing
        // is shown, the download still proceeds.
        if (preloadedFirst == 1 && showPreloadedNotification()) {
            Analytics.logEvent("Push_Image", "IMAGE_LOADED", "PreLoaded");
            return;
        }

        // Show a foreground notification while the image downloads.
        try {
            Intent notificationIntent = new Intent();
            // The placeholder notification opens nothing useful; the request code is the current
            // millis truncated to an int.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    (int) System.currentTimeMillis(),
                    notificationIntent, 0);

            RemoteViews customView = new RemoteViews(
                    getApplicationContext().getPackageName(), R.layout.custom_notification_forground);

            NotificationCompat.Builder compat;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26+ requires an explicit channel
                NotificationManager nm = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = "CheckingNotification";
                // A low-importance channel with no lights or vibration keeps the placeholder quiet
                // while the download runs.
                NotificationChannel channel = new NotificationChannel(
                        channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.setLightColor(0xFFFF0000);
                channel.enableVibration(false);
                nm.createNotificationChannel(channel);

                compat = new NotificationCompat.Builder(this, channelId);
                int iconRes = applyNotificationIcon(compat);
                compat.setSmallIcon(iconRes);
                // This overrides the color that applyNotificationIcon set just before.
                compat.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                compat.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                compat.setAutoCancel(false); // auto-cancel flag
                compat.setOngoing(true); // ongoing flag
                compat.setContentIntent(pendingIntent);
                compat.setContent(customView);
                // Entering the foreground keeps the service running during the background
                // download; stopForegroundService removes it in onPostExecute.
                startForeground(9988, compat.build());

            } else {
                compat = new NotificationCompat.Builder(this, (String) null);
                int iconRes = applyNotificationIcon(compat);
                compat.setSmallIcon(iconRes);
                compat.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                compat.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                compat.setAutoCancel(false); // auto-cancel flag
                compat.setOngoing(true); // ongoing flag
                compat.setContentIntent(pendingIntent);
                compat.setContent(customView);
                startForeground(9988, compat.build());
            }
        } catch (Exception | Error ignored) {
        }

        // The title and message are captured now because another push can overwrite the static
        // fields before the task finishes; onPostExecute restores them before dispatching.
        final String pushTitle = notificationTitle;
        final String pushMessage = notificationMessage;

        // Load image asynchronously and build the notification when done
        new AsyncTask<String, Void, Bitmap>() {

            String savedImagePath;

            @Override
            protected Bitmap doInBackground(final String... params) {
                Bitmap bitmap = null;
                try {
                    // A relative path gets imgBasePath prepended; an empty path makes Glide fail,
                    // the exception is caught, and the task returns null.
                    String path = wall.getImgPathForNoti();

                    if (!TextUtils.isEmpty(path)) {
                        // If the path is a relative URL, prepend the base path
                        if (!path.startsWith("http")) {
                            path = imgBasePath + path;
                        }
                    } else {
                        path = "";
                    }

                    RequestBuilder<Bitmap> glideReq = Glide.with(FCMService.this).asBitmap();
                    glideReq = glideReq.load(path);
                    FutureTarget<Bitmap> future = glideReq.submit();
                    // get() blocks this worker thread until Glide delivers the bitmap or fails.
                    Bitmap loaded = (Bitmap) future.get();

                    wall.setNotification_msg(pushMessage);
                    wall.setNotification_title(pushTitle);

                    // Persist the bitmap as a JPEG for later reuse
                    savedImagePath = saveBitmapToFile(FCMService.this,
                            wall.getImgId(), loaded);
                    // The thumbnail path is replaced with the saved local file only when the save
                    // worked; dispatchNotification deletes that file after posting.
                    if (!TextUtils.isEmpty(savedImagePath)) {
                        wall.setImgPathThumbnail(savedImagePath);
                        if (!TextUtils.isEmpty(durationRange)) {
                            wall.setNotificationTimeDuration(durationRange);
                        }
                    }
                    return loaded;
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(final Bitmap bitmap) {
                // This runs on the main thread and tries three things in order: the downloaded
                // bitmap, then a pre-loaded image (which displays itself if available), then the
                // next static message.
                super.onPostExecute(bitmap);
                notificationTitle = pushTitle;
                notificationMessage = pushMessage;
                if (bitmap != null) {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "Direct");
                    showNotificationFor(FCMService.this, wall, bitmap);
                } else if (isPreloadedAvailable(FCMService.this)) {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "PreLoaded");
                } else {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "StaticMsg");
                    showStaticNotification();
                }
                // The placeholder foreground is removed whatever the outcome.
                stopForegroundService(FCMService.this);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Schedules an AlarmManager alarm to deliver the notification at the next
     * occurrence of {@code hour} o'clock.  If that time has already passed today
     * it is delayed to tomorrow.
     */
    public final void scheduleAlarm(final int hour, final Object content) {
        Calendar nowCal = Calendar.getInstance();
        Calendar triggerCal = Calendar.getInstance();

        triggerCal.setTime(new Date());
        // Only the hour is set, so minutes and seconds stay as they are now; at 07:25 with hour 9
        // the trigger is 09:25 today, while at 20:10 it is 09:10 today, which has passed, so 24
        // hours are added to give 09:10 tomorrow.
        triggerCal.set(Calendar.HOUR_OF_DAY, hour);

        long triggerMs = triggerCal.getTimeInMillis();

        if (triggerMs > nowCal.getTimeInMillis()) {
            // Desired hour is still upcoming today
            AlarmScheduler.scheduleAlarm(
                    getApplicationContext(),
                    "com.wallpaper.hdwallpaper.ALARM_NOTIFICATION",
                    triggerMs, content, notificationDuration);
        } else {
            // Hour already passed; schedule for tomorrow
            long tomorrowMs = triggerMs + (24L * 60 * 60 * 1000);
            if (tomorrowMs > nowCal.getTimeInMillis()) {
                AlarmScheduler.scheduleAlarm(
                        getApplicationContext(),
                        "com.wallpaper.hdwallpaper.ALARM_NOTIFICATION",
                        tomorrowMs, content, notificationDuration);
            } else {
                Analytics.logEvent(
                        "Push_Notification_New" + WallpaperUtils.toEventSuffix(notificationDuration),
                        "Push_With_Duration", "Push_Alarm_Skip");
            }
        }
    }

    /**
     * Iterates pre-downloaded notification images and shows the first usable one.
     *
     * @return true if a pre-loaded notification was displayed successfully
     */
    public final boolean showPreloadedNotification() {
        boolean displayed = false;
        try {
            AppPrefs prefs = AppPrefs.getInstance(getApplicationContext());
            // Pre-downloaded notifications are on unless this flag is stored as false.
            if (!prefs.prefs.getBoolean("pre_noti_download_enable", true)) {
                return false;
            }

            // The stored JSON is the list of walls saved by the pre-download job; bad or missing
            // JSON throws and is caught below without rescheduling that job.
            String json = prefs.getString("noti_pre_downloaded");
            HDWallInfoModel info = new HDWallInfoModel();
            try {
                info = new com.google.gson.Gson().fromJson(json, HDWallInfoModel.class);
                List<HDWall> walls = info.getData();

                for (int i = 0; i < walls.size(); i++) {
                    try {
                        HDWall w = walls.get(i);
                        String localPath = w.getImgPathThumbnail();

                        // Only local files under the notification directory qualify; remote URLs
                        // and files elsewhere are skipped.
                        if (!WallpaperUtils.isEmptyString(localPath)
                                && !localPath.contains("http")
                                && localPath.contains(WallpaperUtils.getNotificationDir())) {

                            File f = new File(localPath);
                            if (f.exists()) {
                                Bitmap bmp = PushHandler.loadBitmap(
                                        getApplicationContext(),
                                        w.getImgPathThumbnail());

                                if (bmp != null) {
                                    // displayed becomes true once dispatch is called, even if the
                                    // duration gate schedules an alarm instead of posting now.
                                    w.setNotification_msg(notificationMessage);
                                    dispatchNotification(w, bmp);
                                    displayed = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If nothing worked, schedule a background re-download job
                if (!displayed) {
                    // When no stored image could be shown, the download job is scheduled again.
                    WallpaperUtils.schedulePreNotificationJob(getApplicationContext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ignored) {
        }

        return displayed;
    }

    /**
     * Entry point for showing any notification.
     *
     * Handles the duration-window gating: if the current time is outside the
     * allowed window an AlarmManager alarm is set for the allowed start hour.
     * If {@code contentBitmap} is null (type 3) a text-only notification is shown.
     *
     * @param content       the object to pass to {@link #buildNotification}
     * @param contentBitmap the image bitmap, or null for text-only
     */
    public final void dispatchNotification(final Object content, final Bitmap contentBitmap) {
        boolean showNow = true;

        // Duration gate: active only when durationRange is set and is "HH-HH"
        if (!TextUtils.isEmpty(durationRange)) {
            // With "9-18", hours 9 to 18 inclusive post now; at hour 7 an alarm is set for 9
            // today; at hour 20 scheduleAlarm(9) finds today's 9 already past and moves it to
            // tomorrow. A malformed window throws, is caught, and leaves showNow true, so the
            // notification posts immediately.
            String[] parts = durationRange.split("-");
            if (parts.length == 2) {
                try {
                    int startHour = Integer.parseInt(parts[0]);
                    int endHour = Integer.parseInt(parts[1]);
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                    if (currentHour >= startHour && currentHour <= endHour) {
                        Analytics.logEvent(
                                "Push_Notification_New" + WallpaperUtils.toEventSuffix(notificationDuration),
                                "Push_With_Duration", "Push_Direct_Received");
                    } else {
                        if (currentHour < startHour) {
                            // We are before the window: schedule delivery at window start
                            scheduleAlarm(startHour, content);
                            showNow = false;
                        } else if (currentHour > endHour) {
                            // We are past the window: schedule delivery for tomorrow
                            scheduleAlarm(startHour, content);
                            showNow = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!showNow) {
            return; // Alarm has been scheduled; no immediate notification
        }

        // An HDWall without a bitmap posts nothing.
        if (content instanceof HDWall) {
            if (contentBitmap != null) {
                buildNotification(
                        getApplicationContext(),
                        (HDWall) content,
                        contentBitmap,
                        notificationMessage);

                // Clean up the temporary notification image file
                try {
                    // After posting, the saved JPEG is deleted, including a pre-loaded file, so
                    // that image is not offered again.
                    String path = ((HDWall) content).getImgPathThumbnail();
                    if (!TextUtils.isEmpty(path)
                            && !path.contains("http")
                            && new File(path).exists()) {
                        new File(path).delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (notificationType == 3) {
            // The content object is ignored here; the text comes from the static
            // notificationMessage.
            buildNotification(getApplicationContext(), null, null, notificationMessage);
        }
    }

    /**
     * Sends the FCM token to the backend so push notifications work for this device.
     * Skips if no token is saved, it was already sent, or no user token is available.
     */
    public static void fetchPendingNotification(Context context) {
        final AppPrefs prefs = AppPrefs.getInstance(context);
        String token = prefs.getFcmToken();

        // The token is uploaded only when a token is saved, it has not been sent yet, and a user
        // id exists.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (prefs.prefs.getBoolean(prefs.keyTokenSent, false)) {
            return;
        }

        if (TextUtils.isEmpty(prefs.getUserId())) {
            return;
        }

        if (!TextUtils.isEmpty(prefs.getFcmToken())) {
            final PurchaseService purchaseService = new PurchaseService(context);

            final String userTokenVal = prefs.getUserId();

            purchaseService.callback = new ApiRequest.ApiCallback() {

                @Override
                public void onResult(IModel response, int requestCode) {
                    IModelBase res = (IModelBase) response;
                    StringBuilder status = new StringBuilder("");
                    status.append(res.getStatus()).toString();
                    String msg = res.getMsg();

                    AppPrefs prefs1 = prefs;
                    // The sent flag is set on any result, whatever its status; onError leaves it
                    // false, so a later call retries. The request below carries request code 102.
                    prefs1.prefs.edit().putBoolean(prefs1.keyTokenSent, true).commit();
                }

                @Override
                public void onLoadStart() {
                }

                @Override
                public void onError(WebServiceError error) {
                }
            };

            ApiRequest apiRequest = new DeviceTokenRequest(purchaseService.context, userTokenVal, token, purchaseService);
            apiRequest.requestCode = 102;
            apiRequest.execute();
        }
    }

    /**
     * Cycles through {@code AppConstants.NOTIFICATION_MESSAGES} by keeping an
     * index in SharedPrefs, showing the next message in the list each time.
     */
    public void showStaticNotification() {
        AppPrefs prefs = AppPrefs.getInstance(getApplicationContext());
        try {
            // A counter of -1 means no static message has been shown yet.
            int current = prefs.prefs.getInt("STATIC_NOTI_COUNTER", -1);
            String holder;
            if (current == -1) { // first push
                prefs.prefs.edit().putInt("STATIC_NOTI_COUNTER", 0).commit();
                current = prefs.prefs.getInt("STATIC_NOTI_COUNTER", -1);
            }

            // The counter walks the array and wraps through the catch: with 3 messages, counters
            // 0, 1 and 2 show messages 0, 1 and 2; counter 3 throws, shows message 0 and stores 1,
            // so the next call shows message 1.
            holder = AppConstants.NOTIFICATION_MESSAGES[current];
            prefs.prefs.edit().putInt("STATIC_NOTI_COUNTER", (current + 1)).commit();

            notificationMessage = holder;
        } catch (Exception e) {
            notificationMessage = AppConstants.NOTIFICATION_MESSAGES[0];

            prefs.prefs.edit().putInt("STATIC_NOTI_COUNTER", 1).commit();
        }
        // The type is forced to 3 so that dispatchNotification's text branch posts the string.
        notificationType = 3;
        dispatchNotification(notificationMessage, null);
    }
}
