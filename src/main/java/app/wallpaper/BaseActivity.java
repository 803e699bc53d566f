package app.wallpaper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens. Screens that list content (the favourites screen) are told
 * through {@link #onContentLoaded(BaseActivity)} once their list has content to show.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Called by the list fragments when the hosted list has content. The banner of the screen is
     * only worth requesting once there is something to show above it.
     */
    public void onContentLoaded(BaseActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseActivity2.showBannerAd(activity);
    }
}
