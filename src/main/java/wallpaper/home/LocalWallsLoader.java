/*
 * Runs the file scan off the main thread. If the host activity is still alive, it clears
 * HomeFragment's wallList and calls scanLocalFiles, then posts a task to the UI thread that hides
 * the progress overlay and calls updateContent. The activity is read again after the scan, and if
 * it is gone by then, nothing is posted.
 */
package wallpaper.home;

import android.app.Activity;
import android.view.View;

import com.cg.live.wallsengine.R;

public class LocalWallsLoader extends Thread {
    public final HomeFragment fragment;

    public LocalWallsLoader(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
                return;
            if (fragment.wallList != null)
                fragment.wallList.clear();
            fragment.scanLocalFiles();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Activity activity = fragment.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    HomeFragment.updateContent(fragment);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });


    }
}
