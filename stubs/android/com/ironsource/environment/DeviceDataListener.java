// Stand-in for IronSource Mediation SDK (not served by Maven Central): only what this app calls.
package com.ironsource.environment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Collects device data (e.g. "gaid", "lat") fetched in the background; isFetching is true while a fetch runs. */
public class DeviceDataListener {
    public final AtomicBoolean isFetching = new AtomicBoolean(false);
    private final Map<String, Object> data = new ConcurrentHashMap<>();

    public void onDeviceDataReceived(String key, Object value) {
        if (key != null && value != null) {
            data.put(key, value);
        }
    }
}
