/*
 * Dialog button handler that dismisses the dialog, saves the intro as shown, clears the intro,
 * pending and pause flags, and proceeds. It matches ShowIntroTask except that skipRequested is
 * always forced to true, whether or not an ad is loaded.
 */
package app.splash;

import android.content.DialogInterface;

import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

public class ProceedClickListener implements DialogInterface.OnClickListener {

    public final SplashScreenActivity activity;

    public ProceedClickListener(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.prefs.putString("intro_page_shown", "1");
        activity.introStarted = false;
        activity.pendingProceed = false;
        activity.skipRequested = true;
        activity.isPaused = false;
        activity.proceedToNextScreen();
    }
}
