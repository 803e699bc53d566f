/*
 * Turns GreedyGame SDK app-open events into AppOpenAdListener calls tagged "GG", so one listener
 * can handle them alongside the "ADM" and "AM" sources. It keeps no ad reference; readiness is
 * checked through AppOpenAvailability instead. Every event is dropped when the listener is null.
 */
package ads.appopen;

import android.util.Log;

/**
 * Maps AppOpenAdsEventsListener callbacks onto AppOpenAdListener events, each tagged "GG".
 */
public class GreedyAppOpenListener implements com.greedygame.core.app_open_ads.general.AppOpenAdsEventsListener {

    public final AppOpenAdListener listener;

    public GreedyAppOpenListener(AppOpenAvailability availability, AppOpenAdListener listener) {
        this.listener = listener;
    }

    // Reported to the listener as a failure to show.
    @Override
    public void onAdShowFailed() {
        if (listener != null) {
            // The SDK callback carries no error, so null is passed where the other sources pass an
            // AdError, and listeners must accept a null error for "GG".
            listener.onAdShowFail(null, "GG");
        }
    }

    // Reported to the listener as a failure to load.
    @Override
    public void onAdLoadFailed(com.greedygame.core.models.general.AdErrors error) {
        // The toString() call is guarded so that a null error cannot stop the listener call below.
        // The final log line concatenates the error directly, which prints "null" rather than
        // throwing.
        try {
            Log.i("SDKx", "SDKx " + "InterstitialFailed" + "::" + error.toString());
        } catch (Exception ignored) {
        }

        if (listener != null) {
            // The listener's error parameter must accept both this AdErrors and the LoadAdError
            // passed by the other sources.
            listener.onAdFailToLoad(error, "GG");
        }
        Log.i("GGADS", "GreedyAppOpen_" + "load failed " + error);
    }

    @Override
    public void onAdClosed() {
        Log.i("GGADS", "GreedyAppOpen_" + "closed");
        if (listener != null) {
            listener.onAdDismissed("GG");
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i("GGADS", "GreedyAppOpen_" + "loaded");
        if (listener != null) {
            listener.onAdLoaded("GG");
        }
    }

    @Override
    public void onAdOpened() {
        Log.i("GGADS", "GreedyAppOpen_" + "Opened");
        if (listener != null) {
            listener.onAdShown("GG");
        }
    }
}
