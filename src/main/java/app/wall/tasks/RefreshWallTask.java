/*
 * Runnable that does nothing but hide the double-wall activity's progress dialog when run.
 */
package app.wall.tasks;

import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;

public class RefreshWallTask implements Runnable {
    public final DoubleWallActivity activity;

    public RefreshWallTask(DoubleWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
    }
}
