/*
 * Audience Network init callback: writes the SDK's result message to the debug log.
 */
package app.util;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdNetworkInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
