/*
 * Callbacks an interstitial ad source raises as an ad loads, opens, fails or closes.
 */
package app.ads;

public interface AdsListener {
    void onAdLoaded(String adType);
    void onAdOpenSuccess(String adType);
    void onAdFailedToLoad(String adType, int errorCode, String msg);
    void onAdClosed(String adType);

}
