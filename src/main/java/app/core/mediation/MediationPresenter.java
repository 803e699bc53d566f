package app.core.mediation;

import android.app.Activity;

/**
 * Shows a mediated ad in an activity.
 */
public final class MediationPresenter {
    public final Activity activity;

    public MediationPresenter(Activity activity) {
        this.activity = activity;
    }
}
