/*
 * Dialog button handler that dismisses the dialog and then finishes the splash activity.
 */
package app.splash;

import android.content.DialogInterface;

import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {

    public final SplashScreenActivity activity;

    public FinishClickListener(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
