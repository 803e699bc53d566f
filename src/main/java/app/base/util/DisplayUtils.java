/*
 * Display helpers for an activity: isLandscape compares the current configuration's orientation
 * with landscape, so any other orientation reads as not landscape.
 */
package app.base.util;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Display helpers of the ad SDK.
 */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
