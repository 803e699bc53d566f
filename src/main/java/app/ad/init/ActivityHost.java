package app.ad.init;

import android.app.Activity;

/**
 * Something shown in an activity of its own.
 */
public abstract class ActivityHost {
    public Activity activity;
}
