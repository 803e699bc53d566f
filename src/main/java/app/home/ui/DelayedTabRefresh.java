/*
 * Runnable that, when run, posts a second task after delayMillis. That task notifies the adapters
 * of the 4D, live and popular fragments and resets their item-count fields.
 */
package app.home.ui;

import android.os.Handler;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

/**
 * Refreshes the loaded wallpaper lists of the home tabs after the given delay.
 */
public class DelayedTabRefresh implements Runnable {
    public final HomeActivity activity;
    public final int delayMillis;

    public DelayedTabRefresh(HomeActivity activity, int delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one, such as the main thread; otherwise the constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity.fourDFragment != null) {
                        if (activity.fourDFragment.adapter != null) {
                            activity.fourDFragment.adapter.notifyDataSetChanged();
                        }
                        // The count is set to the list size plus one, so 20 wallpapers give 21. A
                        // null wallpapers list throws, and the catch then skips the remaining
                        // fragments.
                        activity.fourDFragment.adapterItemCount = activity.fourDFragment.wallpapers.size() + 1;
                    }
                    if (activity.liveWallFragment != null) {
                        if (activity.liveWallFragment.adapter != null) {
                            activity.liveWallFragment.adapter.notifyDataSetChanged();
                        }
                        activity.liveWallFragment.loadedCount = activity.liveWallFragment.wallpapers.size() + 1;
                    }
                    if (activity.popularFragment != null) {
                        if (activity.popularFragment.adapter != null) {
                            activity.popularFragment.adapter.notifyDataSetChanged();
                        }
                        activity.popularFragment.loadedCount = activity.popularFragment.wallpapers.size() + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }
}
