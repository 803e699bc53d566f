/*
 * Runs JobDispatcher jobs by tag: "Internet Check" starts the pre-notification service and
 * "NotiDisplay" passes the job extras to PushHandler.handlePush; an empty or other tag does
 * nothing.
 */
package com.cg.live.wallsengine.Services;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.util.WallpaperUtils;
import push.notify.PushHandler;

/** Firebase JobDispatcher job for the internet check and notification display tasks. */
public class JobSchedulerForNetworkService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        String tag = jobParameters.getTag();
        if (WallpaperUtils.isEmptyString(tag)) {
            return false;
        }

        WallpaperUtils.isNetworkAvailable(getApplicationContext());

        if (tag.equals("Internet Check")) {
            WallpaperUtils.startPreNotificationService(getApplicationContext());
        } else if (tag.equals("NotiDisplay")) {
            Bundle data = jobParameters.getExtras();
            PushHandler.handlePush(getApplicationContext(), data, false);
        }

        // Returning false reports the work as already finished, so the dispatcher does not wait
        // for a jobFinished call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
