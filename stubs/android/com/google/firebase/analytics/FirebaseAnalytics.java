// Stand-in for Firebase Analytics (not served by Maven Central): only what this app calls.
package com.google.firebase.analytics;

import android.content.Context;

/** The analytics client of the app; this app only holds the instance. Nothing is sent. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
