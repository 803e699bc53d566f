// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served by Maven Central): only what this app calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Base of the app's jobs, run by the platform JobScheduler (declare the subclass in the manifest
 * with android:permission="android.permission.BIND_JOB_SERVICE"). onStartJob returns true while
 * work continues in the background; the subclass then calls {@link #jobFinished}.
 */
public abstract class JobService extends android.app.job.JobService {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(wrap(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(wrap(params));
    }

    private static JobParameters wrap(android.app.job.JobParameters params) {
        PersistableBundle stored = params.getExtras();
        String tag = stored.getString(FirebaseJobDispatcher.KEY_TAG);
        PersistableBundle extras = stored.getPersistableBundle(FirebaseJobDispatcher.KEY_EXTRAS);
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        return new JobParameters(tag, bundle);
    }
}
