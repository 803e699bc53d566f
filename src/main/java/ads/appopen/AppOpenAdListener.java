package ads.appopen;

import com.google.android.gms.ads.AdError;

/**
 * App-open ad events, each tagged with the network that raised it ("AM", "ADM" or "GG").
 */
public interface AppOpenAdListener {
    void onAdLoaded(String advName);

    /**
     * error is the network's own error object (a LoadAdError or a GreedyGame AdErrors) and may be
     * null.
     */
    void onAdFailToLoad(Object error, String advName);

    void onAdShown(String advName);

    /**
     * GreedyGame reports no error object for a failed show, so adError may be null.
     */
    void onAdShowFail(AdError adError, String advName);

    void onAdDismissed(String advName);
}
