/*
 * Clears the shared ad reference when a shown app-open ad is dismissed or fails to show, and
 * forwards each full-screen event to the state's listener tagged "ADM". The listener is read from
 * the state when each event fires, so replacing state.listener sends later events to the new
 * listener. The shown event leaves the ad in place.
 */
package ads.appopen;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerAppOpenContentCallback extends FullScreenContentCallback {
    public final AdManagerAppOpenState state;

    public AdManagerAppOpenContentCallback(AdManagerAppOpenState adManagerState) {
        this.state = adManagerState;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAvailable() returns false.
        this.state.appOpenAd = null;
        // If no listener is set, the event is dropped, but the ad reference is still cleared.
        if (state.listener != null) {
            state.listener.onAdDismissed("ADM");
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Set the reference to null so isAvailable() returns false.
        this.state.appOpenAd = null;
        Log.i("AdManagerAppOpen_", "onAdFailedToShowFullScreenContent :" + adError.getMessage());
        if (state.listener != null) {
            state.listener.onAdShowFail(adError, "ADM");
        }

    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (state.listener != null) {
            state.listener.onAdShown("ADM");
        }
    }
}
