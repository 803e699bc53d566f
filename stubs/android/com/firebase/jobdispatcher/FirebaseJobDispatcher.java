// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served by Maven Central): only what this app calls.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Schedules jobs with the platform JobScheduler. The job id is the tag's hash; the tag and the
 * extras (strings, numbers and booleans) travel in the job's extras.
 */
public class FirebaseJobDispatcher {
    static final String KEY_TAG = "jobdispatcher.tag";
    static final String KEY_EXTRAS = "jobdispatcher.extras";

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Throws {@link ScheduleFailedException} when the platform refuses the job. */
    public void mustSchedule(Job job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            throw new ScheduleFailedException("no JobScheduler");
        }
        int id = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) {
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(KEY_TAG, job.tag);
        extras.putPersistableBundle(KEY_EXTRAS, toPersistable(job.extras));
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setExtras(extras)
                .setPersisted(job.lifetime == Lifetime.FOREVER)
                .setBackoffCriteria(job.retryStrategy.initialBackoffMillis,
                        job.retryStrategy.exponential ? JobInfo.BACKOFF_POLICY_EXPONENTIAL : JobInfo.BACKOFF_POLICY_LINEAR);
        // Only ON_ANY_NETWORK is mapped to a platform network requirement, and any other
        // constraint value is ignored. The library also honors its unmetered-network, charging and
        // idle constraints.
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }
        if (job.recurring) {
            // A recurring job here repeats at the platform's minimum period. The library instead
            // takes the run window from the job's trigger, which this stub's builder does not
            // have.
            info.setPeriodic(JobInfo.getMinPeriodMillis());
        }
        if (scheduler.schedule(info.build()) != JobScheduler.RESULT_SUCCESS) {
            throw new ScheduleFailedException("job " + job.tag + " was not scheduled");
        }
    }

    private static PersistableBundle toPersistable(Bundle bundle) {
        PersistableBundle out = new PersistableBundle();
        if (bundle == null) {
            return out;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                out.putString(key, (String) value);
            } else if (value instanceof Integer) {
                out.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                out.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                out.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                out.putBoolean(key, (Boolean) value);
            }
        }
        return out;
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
