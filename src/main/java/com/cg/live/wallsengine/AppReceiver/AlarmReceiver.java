package com.cg.live.wallsengine.AppReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import push.notify.PushHandler;

/**
 * Receives the alarms set by AlarmScheduler for pushes that arrived outside their time window and
 * posts the deferred notification. The intent's extras hold the "bundle" that PushHandler reads.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_ALARM_NOTIFICATION = "com.wallpaper.hdwallpaper.ALARM_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_ALARM_NOTIFICATION.equals(intent.getAction())) {
            return;
        }
        Log.i("AppAlarmReceiver", "Alarm received: " + intent.getAction());
        PushHandler.handlePush(context.getApplicationContext(), intent.getExtras(), false);
    }
}
