package ads.interstitial;

import android.app.Activity;
import android.util.Log;

/**
 * Shared IronSource helper. It holds an activity in place of an ad object and is created on the
 * first getInstance call.
 */
public class IronSourceHelper extends AdsHelperBase {
    public static IronSourceHelper instance;
    public Activity activity;

    public static IronSourceHelper getInstance() {
        if (instance == null) {
            instance = new IronSourceHelper();
            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  ads: 1");
        }
        return instance;
    }
}
