// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served by Maven Central): only what this app calls.
package com.firebase.jobdispatcher;

import android.content.Context;

/** The scheduling back end; here the platform JobScheduler of the given context. */
public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
