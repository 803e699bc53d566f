/*
 * Wraps the static GreedyGame ready check in an instance, so it can be held like the state classes
 * and their isAvailable() methods; the stored app plays no part in the result.
 */
package ads.appopen;

import com.cg.live.wallsengine.ForeverPicApplication;

public class AppOpenAvailability {
    public final ForeverPicApplication app;

    public AppOpenAvailability(ForeverPicApplication app) {
        this.app = app;
    }

    /**
     * Availability comes only from GGAppOpenAds.isAdLoaded(), independent of app.
     */
    public boolean isAvailable() {
        return com.greedygame.core.app_open_ads.general.GGAppOpenAds.isAdLoaded();
    }
}
