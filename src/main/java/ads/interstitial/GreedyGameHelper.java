/*
 * Lazily creates and holds the shared helper for GreedyGame interstitials. destroy tears it down,
 * so the next getInstance call builds a fresh instance.
 */
package ads.interstitial;

import android.util.Log;

import com.greedygame.core.interstitial.general.GGInterstitialAd;

public class GreedyGameHelper extends AdsHelperBase {
    public static GreedyGameHelper instance;
    public GGInterstitialAd ad;

    public static void destroy() {
        if(instance != null){
            // The listener is dropped first, so later events from the old ad, including failures
            // already posted, reach no listener.
            instance.callback = null;
            try{
                if(instance.ad != null){
                    instance.ad.destroy();
                }
            } catch (Exception e){}
            instance.ad =null;
            instance = null;
        }
    }

    public static GreedyGameHelper getInstance() {
        if (instance == null) {
            instance = new GreedyGameHelper();
            Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds  ads: 1");
        }
        return instance;
    }
}
