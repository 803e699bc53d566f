/*
 * When run, looks the advertising ID and limit-ad-tracking value up through DeviceStatus and
 * reports them to the stored listener under the keys "gaid" and "lat". Both are sent only when the
 * ID is non-empty. The listener's isFetching flag is cleared afterward, whatever happened.
 */
package app.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.DeviceStatus;

/**
 * Reads the advertising ID and the limit-ad-tracking flag and hands them to the listener.
 */
public final class AdvertisingIdFetcher implements Runnable {
    public com.ironsource.environment.DeviceDataListener listener;

    public Context context;

    public AdvertisingIdFetcher(com.ironsource.environment.DeviceDataListener advertisingIdFetchListener, Context context) {
        this.listener = advertisingIdFetchListener;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            final com.ironsource.environment.DeviceDataListener advertisingIdFetchListener = listener;
            final Context context = this.context;
            // A null context skips the lookup entirely, so nothing is reported, but the flag below
            // is still cleared.
            if (context != null) {
                try {
                    final String[] advertisingIDDetails = DeviceStatus.getAdvertisingIdInfo(context);
                    final String advertisingID = advertisingIDDetails[0];
                    // Boolean.valueOf yields true only for the text "true" in any letter case;
                    // null or other text gives false.
                    final Boolean isLimitAdTrackingEnabled = Boolean.valueOf(advertisingIDDetails[1]);
                    if (!TextUtils.isEmpty(advertisingID)) {
                        advertisingIdFetchListener.onDeviceDataReceived("gaid", advertisingID);
                        advertisingIdFetchListener.onDeviceDataReceived("lat", isLimitAdTrackingEnabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached after either catch, so a failed lookup still leaves isFetching false.
        listener.isFetching.set(false);
    }
}
