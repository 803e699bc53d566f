// Stand-in for IronSource Mediation SDK (not served by Maven Central): only what this app calls.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/** Checks the SDK integration and logs the result. */
public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "IronSource SDK stand-in: no ad network adapters in this build");
    }
}
