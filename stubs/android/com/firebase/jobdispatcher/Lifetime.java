// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served by Maven Central): only what this app calls.
package com.firebase.jobdispatcher;

/** How long a scheduled job is kept. */
public final class Lifetime {
    /** Dropped when the device restarts. */
    public static final int UNTIL_NEXT_BOOT = 1;
    /** Kept across restarts. */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
