package app.home.ui;

import android.util.Log;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import k.g.b.f.a.g.b;

public class ReviewFailureListener implements b {
    public final HomeActivity activity;

    public ReviewFailureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only logged; unlike the success path, no preference is written.
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        e.printStackTrace();
    }
}
