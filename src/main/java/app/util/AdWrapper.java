package app.util;

/**
 * Listener of an interstitial held by InterstitialManager: told when its ad has loaded.
 */
public interface AdWrapper {
    void onAdLoaded();
}
