/*
 * Dialog button handler that restarts the splash screen. It launches a new SplashScreenActivity
 * carrying the current intent's extras, then finishes this one.
 */
package app.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

public class RestartClickListener implements DialogInterface.OnClickListener {

    public final SplashScreenActivity activity;

    public RestartClickListener(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent1 = new Intent(activity, SplashScreenActivity.class);
        Bundle extras = activity.getIntent().getExtras();
        // getExtras is null when the launching intent carried none, so extras are copied only when
        // present.
        if (extras != null) {
            intent1.putExtras(extras);
        }
        activity.startActivity(intent1);
        activity.finish();
    }
}
