/*
 * Hides the view given at construction when run; showWallpaper posts it to dismiss the help
 * overlay after a delay.
 */
package app.fourk.detail;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final View view;

    public HideViewRunnable(FourKDetailFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            this.view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
