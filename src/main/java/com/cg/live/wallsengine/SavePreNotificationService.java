/*
 * Short-lived foreground service that fetches splash and notification wallpapers while showing an
 * ongoing, low-importance notification. onCreate stops the service at once when there is no
 * network or pre-notifications are off. Otherwise it goes to the foreground, arms a 30-second
 * shutdown task, clears earlier pre-notifications and requests the splash image list along with
 * the stored used image ids. downloadWallpaper tracks each target path in pendingPaths, and
 * removePendingPath drops finished ones, stopping the service when none remain. onDestroy removes
 * the notification and cancels the pending timeout.
 */
package com.cg.live.wallsengine;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.cg.live.wallsengine.Services.FCMService;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;

import app.wallpaper.DownloadCompleteListener;
import app.wallpaper.ShutdownTask;
import app.wallpaper.WallLoadCallback;
import app.service.purchase.PurchaseService;
import wallpaper.storage.AppPrefs;
import app.util.WallpaperUtils;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;

public class SavePreNotificationService extends Service {
    /**
     * Paths of downloads still in progress. Each download adds one entry, and each removal drops
     * one matching entry.
     */
    public ArrayList<String> pendingPaths = new ArrayList<>();
    public Handler handler = new Handler();
    public Runnable timeoutRunnable;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate() {
        super.onCreate();
        boolean isNetAvailable = WallpaperUtils.isNetworkAvailable(getApplicationContext());
        if (isNetAvailable) {
            boolean enabled = WallpaperUtils.canShowPreNotification(getApplicationContext());
            if (enabled) {
                Intent notificationIntent = new Intent();
                int time = (int) System.currentTimeMillis();
                // The current time, cast to int, serves as the request code; the intent itself
                // names no target, so tapping opens nothing specific.
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), time, notificationIntent, 0);


                RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification_small);


                NotificationCompat.Builder builder = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // On API 26 and above a channel is required, so one is created with lights and
                    // vibration off; below that the builder gets no channel id.
                    NotificationChannel channel = new NotificationChannel("CheckingNotification", "CheckingNotification", NotificationManager.IMPORTANCE_LOW);

                    // Configure the notification channel.
                    channel.enableLights(false);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(false);

                    manager1.createNotificationChannel(channel);

                    builder = new NotificationCompat.Builder(this, "CheckingNotification");
                } else {
                    builder = new NotificationCompat.Builder(SavePreNotificationService.this, (String) null);
                }

                FCMService.applyNotificationIcon(builder);
                builder.setSmallIcon(R.mipmap.ic_launcher_small);
                builder.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                // FLAG_AUTO_CANCEL off
                builder.setAutoCancel(false);
                // FLAG_ONGOING_EVENT on
                builder.setOngoing(true);
                builder.setContentIntent(contentIntent);
                builder.setContent(remoteViews);
                // Keeps the service in the foreground while downloads run; onDestroy removes this
                // notification through stopForeground(true).
                startForeground(9999, builder.build());

                // Stops the service after 30 seconds even if downloads are still pending; the
                // runnable is kept so that onDestroy can cancel it.
                handler.postDelayed(timeoutRunnable = new ShutdownTask(SavePreNotificationService.this),30*1000);
                WallpaperUtils.clearPreNotifications(getApplicationContext());



                final Context context = getApplicationContext();

                // Clears the stored splash message before the new request is made.
                AppPrefs.getInstance(context).putString("splash_msg","");
                new PurchaseService(context).requestSubscription("https://wallpaper-api.example/wallpaper/api/v1/" + "get_splash_img.php",
                        "1",
                        "10",
                        "1",
                        true,
                        WallpaperUtils.isEmptyString(AppPrefs.getInstance(context).getUsedNotiImgIds()) ? "" : AppPrefs.getInstance(context).getUsedNotiImgIds(),
                        new WallLoadCallback(
                                SavePreNotificationService.this,
                                context));

            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        try {
            handler.removeCallbacks(timeoutRunnable);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed, which runs onCreate and its
        // network and setting checks again.
        return Service.START_STICKY;
    }

    /**
     * Deletes any existing file at the path so the download starts fresh, then queues a
     * single-threaded download with no retries. Completion is reported to DownloadCompleteListener
     * with this service.
     */
    public void downloadWallpaper(String path, String image) {

        // The path is added before the download starts, so removePendingPath finds it when the
        // download ends.
        pendingPaths.add(path);

        try {
            File tempFile = new File(path);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Rebuilds the shared download config on every call, allowing at most 2 tasks to run at
        // once.
        DownloadConfig.newBuilder()
                .setMaxRunningTaskNum(2)
                .setMinUsableStorageSpace(4 * 1024)
                .build();
        Pump.newRequest(image, path)
                .listener(new DownloadCompleteListener(this))
                .threadNum(1)
                .setRetry(0, 200)
                .submit();
    }

    /**
     * Stops the service once the last tracked path is removed; any error while removing also stops
     * it.
     */
    public static void removePendingPath(SavePreNotificationService service,String path) {
        try {
            service.pendingPaths.remove(path);

            if(service.pendingPaths.size() == 0) {
                service.stopSelf();
            }
        } catch(Exception e){
            service.stopSelf();
        }
    }

}
