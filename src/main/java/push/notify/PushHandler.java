/*
 * Turns an alarm broadcast's extras into a notification by unwrapping the nested "bundle". An
 * HDWall under "post" is handled on a new worker thread that loads its thumbnail through
 * loadBitmap, builds the notification on the main handler when one exists, then deletes a local
 * thumbnail file; text under "post_str" is shown at once on the calling thread. The static
 * lastTime carries the analytics event suffix for the current call. A random static message is
 * shown instead when the outer or nested bundle is missing or handling it throws.
 */
package push.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.Services.FCMService;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import app.util.Analytics;
import app.util.WallpaperUtils;

public class PushHandler {

    /**
     * Reset to empty by each handlePush call, then set from the wall's from_to_time or the
     * "postfix" string; it is shared by all calls, so the worker thread copies it first.
     */
    public static String lastTime = "";
    public static PushHandler instance;
    public static Object lock = new Object();

    public PushHandler(Context context) {
    }

    /**
     * Blocks the calling thread until Glide finishes decoding, which is why handlePush calls it
     * from a worker thread; returns null on any Exception or Error, including out-of-memory.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        FutureTarget<Bitmap> target;
        try {
            int width = WallpaperUtils.getDisplayWidth(context);
            // Height keeps a 1.82 width-to-height ratio, truncated: a 1080-pixel-wide display
            // gives 593, and the image is center-cropped to that box with the memory cache
            // skipped.
            int height = (int) (width / 1.82);
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().apply(((RequestOptions) new RequestOptions().override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).skipMemoryCache(true));
            request = request.load(url);
            target = request.submit(width, height);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } catch (Error ex) {
            ex.printStackTrace();
            return null;
        }
        FutureTarget<Bitmap> futureTarget = target;
        try {
            return (Bitmap) futureTarget.get();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } catch (Error ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void handlePush(final Context context, Bundle bundle, boolean isOnline) {
        lastTime = "";
        // Stays true unless a nested bundle is found and processed without throwing, which
        // triggers the random fallback message at the end.
        boolean complex = true;
        try {
            boolean isNetworkEnabled = WallpaperUtils.isNetworkAvailable(context);
            // isOnline only overrides the status written to the Internet_Status analytics event;
            // it does not gate any work.
            if (isOnline) {
                isNetworkEnabled = true;
            }
            if (bundle != null) {
                if (bundle.containsKey("bundle")) {
                    bundle = bundle.getBundle("bundle");
                    if (bundle.containsKey("post")) {
                        final HDWall wall = (HDWall) bundle.getSerializable("post");
                        String fromToTime = wall != null ? wall.getFrom_to_time() : null;
                        if (!TextUtils.isEmpty(fromToTime)) {
                            PushHandler.lastTime = fromToTime;
                        }
                        // Copied into a final local because the worker thread runs after
                        // handlePush returns, and a later call may reset lastTime.
                        final String pushTime = PushHandler.lastTime;

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Log.i("AppAlarmReceiver", "::::::::::: In Thread");
                                    // A failed load yields null, which is passed on to
                                    // buildNotification unchanged.
                                    final Bitmap bitmap = PushHandler.loadBitmap(context, wall.getImgPathThumbnail());
                                    Analytics.logEvent("Push_Notification_New" + WallpaperUtils.toEventSuffix(pushTime), "Push_With_Duration", "Push_Alarm_Received");


                                    // Builds on the main thread via mainHandler when it exists;
                                    // otherwise the notification is built directly on this worker
                                    // thread.
                                    if (ForeverPicApplication.mainHandler != null) {
                                        ForeverPicApplication.mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("AppAlarmReceiver", "::::::::::: Notification Display In ApplicationHandler");
                                                try {
                                                    FCMService.buildNotification(context, wall, bitmap, wall.getNotification_msg());
                                                } catch (Exception | Error e) {
                                                }
                                            }
                                        });
                                    } else {
                                        Log.i("AppAlarmReceiver", "::::::::::: Notification Display In Thread");
                                        FCMService.buildNotification(context, wall, bitmap, wall.getNotification_msg());
                                    }
                                } catch (Exception | Error e) {
                                }

                                try {

                                    String imagePath = wall.getImgPathThumbnail();

                                    // Only local paths are deleted; anything containing "http",
                                    // which also covers https URLs, is left alone.
                                    if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http")) {
                                        File imageFile = new File(imagePath);
                                        if (imageFile.exists()) {
                                            imageFile.delete();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    } else if (bundle.containsKey("post_str")) {
                        String notificationString = bundle.getString("post_str");
                        if (!TextUtils.isEmpty(notificationString)) {
                            if (bundle.containsKey("postfix")) {
                                // Without a postfix, lastTime keeps the empty value from the reset
                                // at the start of the call.
                                PushHandler.lastTime = bundle.getString("postfix");
                            }
                            Analytics.logEvent("Push_Notification_New" + WallpaperUtils.toEventSuffix(lastTime), "Push_With_Duration", "Push_Alarm_Received");
                            FCMService.buildNotification(context, null, null, notificationString);
                            WallpaperUtils.schedulePreNotificationJob(context);
                        }
                    }
                    // Logged after either branch, and also when the nested bundle holds neither
                    // key.
                    Analytics.logEvent("Push_Notification_New" + WallpaperUtils.toEventSuffix(lastTime), "Internet_Status", isNetworkEnabled ? "Connected" : "Not Connected");
                    // Cleared even when the nested bundle had neither key, so that case shows no
                    // notification at all.
                    complex = false;
                }
            }
        } catch (Exception | Error ex) {
        }

        if (complex) {
            // Fallback for a missing bundle or a thrown exception; nothing is shown if the picked
            // message is empty.
            String temp = FCMService.pickRandomStaticMessage();
            if (!WallpaperUtils.isEmptyString(temp)) {
                FCMService.buildNotification(context, null, null, temp);
            }
        }
    }
}
