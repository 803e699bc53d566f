/*
 * Schedules an exact wake-up alarm that broadcasts to AlarmReceiver with the given action. It
 * carries either a serialized HDWall under "post" or a text under "post_str" with an optional
 * "postfix", each inside a nested Bundle stored as the "bundle" extra that PushHandler.handlePush
 * later reads.
 */
package push.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cg.live.wallsengine.AppReceiver.AlarmReceiver;
import com.cg.live.wallsengine.PkgModel.HDWall;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AppConstants;
import app.util.Analytics;
import app.util.WallpaperUtils;

public class AlarmScheduler {

    public static void scheduleAlarm(Context context, String action, long startTime, Object object, String postfix) {

        // Logged before the alarm is set, so it is recorded even if scheduling later throws.
        Analytics.logEvent("Push_Notification_New" + WallpaperUtils.toEventSuffix(postfix), "Push_With_Duration", "Push_Alarm_Set");

        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intent.setAction(action);

        if (object != null && object instanceof HDWall) {
            HDWall post = (HDWall) object;
            String imgThumb = post.getImgPathThumbnail();
            // A thumbnail still marked as pre-downloaded is promoted: the file named suffix plus
            // image id is renamed to the bare image id, and the suffix is stripped from the stored
            // path so it points at the renamed file.
            if (imgThumb.contains(WallpaperUtils.getNotificationDir()) && imgThumb.contains(AppConstants.PRE_DOWNLOAD_SUFFIX)) {
                try {
                    File thumb = new File(WallpaperUtils.getNotificationDir() + "/" + AppConstants.PRE_DOWNLOAD_SUFFIX + post.getImgId());
                    if (thumb.exists()) {
                        thumb.renameTo(new File(WallpaperUtils.getNotificationDir() + "/" + post.getImgId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // replaceAll removes every occurrence of the suffix, matching it as a regular
                // expression; the path is rewritten even when the rename did not happen.
                imgThumb = imgThumb.replaceAll(AppConstants.PRE_DOWNLOAD_SUFFIX, "");
                post.setImgPathThumbnail(imgThumb);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            intent.putExtra("bundle", bundle);
        } else if (object != null && object instanceof String) {
            Bundle bundle = new Bundle();

            bundle.putString("post_str", (String) object);

            if (!TextUtils.isEmpty(postfix)) {
                bundle.putString("postfix", postfix);
            }

            intent.putExtra("bundle", bundle);
        }


        // The request code and the Intent action identify the PendingIntent, extras aside, so with
        // FLAG_UPDATE_CURRENT a later call with the same action updates the extras and replaces
        // the earlier alarm.
        final PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 78573, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // startTime is wall-clock milliseconds because of RTC_WAKEUP, and the alarm may fire while
        // the device is idle.
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Use that one for exact pushes
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, alarmIntent);

        Date date = new Date(startTime);
        String time;
        try {
            time = new SimpleDateFormat("dd-MMM-yyyy  hh:mm:ss a").format(date);
        } catch (Exception e) {
            time = date.toString();
        }
        Log.i("AppAlarmManager", "Alarm set for " + action + " to: " + time);

        Log.i("AppAlarmManager", "Alarm set");
    }


}
