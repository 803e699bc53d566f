// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served by Maven Central): only what this app calls.
package com.firebase.jobdispatcher;

/** Back-off of a job asking to be rescheduled: exponential from 30 s. */
public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30_000L, true);

    final long initialBackoffMillis;
    final boolean exponential;

    private RetryStrategy(long initialBackoffMillis, boolean exponential) {
        this.initialBackoffMillis = initialBackoffMillis;
        this.exponential = exponential;
    }
}
