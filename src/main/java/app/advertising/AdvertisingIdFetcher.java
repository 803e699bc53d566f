package app.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.g_2;

/**
 * Reads the advertising ID and the limit-ad-tracking flag and hands them to the listener.
 */
public final class AdvertisingIdFetcher implements Runnable {
    public com.ironsource.environment.b.a listener;

    public Context context;

    public AdvertisingIdFetcher(com.ironsource.environment.b.a advertisingIdFetchListener, Context context) {
        this.listener = advertisingIdFetchListener;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            final com.ironsource.environment.b.a advertisingIdFetchListener = listener;
            final Context context = this.context;
            if (context != null) {
                try {
                    final String[] advertisingIDDetails = g_2.a(context);
                    final String advertisingID = advertisingIDDetails[0];
                    // Boolean.valueOf yields false for anything but "true", ignoring case,
                    // including null.
                    final Boolean isLimitAdTrackingEnabled = Boolean.valueOf(advertisingIDDetails[1]);
                    // Both values are reported only when an ID is present; otherwise the listener
                    // gets nothing.
                    if (!TextUtils.isEmpty(advertisingID)) {
                        advertisingIdFetchListener.a("gaid", advertisingID);
                        advertisingIdFetchListener.a("lat", isLimitAdTrackingEnabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every path, including a null context, an empty ID or a thrown exception.
        listener.b.set(false);
    }
}
