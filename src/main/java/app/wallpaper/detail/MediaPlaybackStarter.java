/*
 * Starts the animator sets of the blurry dialog's two preview pages. This happens only while the
 * activity is not finishing, the dialog is initialized and both pages exist. Each page must also
 * be initialized and have a loadCount of exactly 2.
 */
package app.wallpaper.detail;

import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import app.home.ui.WallpaperPreviewFragment;

// Starts the animations of both preview pages once they are ready
public class MediaPlaybackStarter implements Runnable {
    public final WallpaperDetailActivity activity;

    public MediaPlaybackStarter(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.isFinishing())
            return;

        if (activity.blurryDialog != null) {
            if (activity.blurryDialog.initialized) {
                WallpaperPreviewFragment fragmentPage = activity.blurryDialog.firstPage;

                // Checking secondPage here keeps the later reassignment of fragmentPage from
                // producing null.
                if (fragmentPage != null && activity.blurryDialog.secondPage != null) {

                    if (fragmentPage.loadCount == 2 && fragmentPage.initialized) {

                        try {
                            // Each start sits in its own try, so a failure on the first page does
                            // not stop the second.
                            if (fragmentPage.animatorSet != null)
                                fragmentPage.animatorSet.start();
                        } catch (Exception e) {

                        }
                    }

                    fragmentPage = activity.blurryDialog.secondPage;
                    if (fragmentPage.loadCount == 2 && fragmentPage.initialized) {

                        try {
                            if (fragmentPage.animatorSet != null)
                                fragmentPage.animatorSet.start();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }
}
