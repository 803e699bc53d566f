/*
 * Failure callback for a Play Core review task: it logs under the ReviewManager tag and prints the
 * stack trace, leaving the stored preferences untouched.
 */
package app.home.ui;

import android.util.Log;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    public final HomeActivity activity;

    public ReviewFailureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        e.printStackTrace();
    }
}
