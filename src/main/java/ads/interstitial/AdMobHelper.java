/*
 * Lazily creates and holds one shared helper for AdMob interstitials. The load and full-screen
 * callbacks set its ad field when an ad loads and clear it after a close or a failed show.
 */
package ads.interstitial;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdMobHelper extends AdsHelperBase {
    public static AdMobHelper instance;
    public InterstitialAd ad;

    public static AdMobHelper getInstance() {
        if (instance == null) {
            instance = new AdMobHelper();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 1");
        }
        return instance;
    }
}
