/*
 * Lazily creates and holds one shared helper for Ad Manager interstitials. The load and
 * full-screen callbacks store the loaded ad in its ad field and clear it after a close or a failed
 * show.
 */
package ads.interstitial;

import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public class AdManagerHelper extends AdsHelperBase {
    public static AdManagerHelper instance;
    public AdManagerInterstitialAd ad;

    public static AdManagerHelper getInstance() {
        if (instance == null) {
            instance = new AdManagerHelper();
            Log.i("CustomAdsHelper AdManager ", "CustomAdsHelper AdManager  ads: 1");
        }
        return instance;
    }
}
