/*
 * Holds the one app-open ad shared by the load and content callbacks. isAvailable() is true from a
 * successful load until dismissal or a failed show clears it.
 */
package ads.appopen;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobAppOpenState {
    public final ForeverPicApplication app;
    public AppOpenAdListener listener;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;

    public AdMobAppOpenState(ForeverPicApplication app) {
        this.app = app;
    }

    public boolean isAvailable() {
        return appOpenAd != null;
    }

}
