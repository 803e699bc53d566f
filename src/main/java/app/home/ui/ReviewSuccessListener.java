/*
 * Success callback for a Play Core review task: it stores "1" under User_Already_Rated through the
 * activity's prefs manager, then logs, ignoring the result object.
 */
package app.home.ui;

import android.util.Log;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

public class ReviewSuccessListener implements com.google.android.play.core.tasks.OnSuccessListener<Object> {
    public final HomeActivity activity;

    public ReviewSuccessListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.prefsManager.putString("User_Already_Rated", "1");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
