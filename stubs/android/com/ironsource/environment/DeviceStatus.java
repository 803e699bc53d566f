// Stand-in for IronSource Mediation SDK (not served by Maven Central): only what this app calls.
package com.ironsource.environment;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Device facts the SDK reports with its requests. */
public class DeviceStatus {

    /** {advertising id, "true"/"false" limit-ad-tracking}, read from Google Play services. */
    public static String[] getAdvertisingIdInfo(Context context) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new String[]{info.getId(), String.valueOf(info.isLimitAdTrackingEnabled())};
    }
}
