// Stand-in for Firebase Performance Monitoring (not served by Maven Central): only what this app calls.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Wraps URL connections to time them; here the connections pass through unmeasured. */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
