/*
 * Dialog button handler that finishes the splash activity. Unlike FinishClickListener, it does not
 * dismiss the dialog first.
 */
package app.splash;

import android.content.DialogInterface;

import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

public class CloseClickListener implements DialogInterface.OnClickListener {

    public final SplashScreenActivity activity;

    public CloseClickListener(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
