/*
 * Clears the shared ad reference when a shown app-open ad is dismissed or fails to show, and
 * forwards each full-screen event to the state's listener tagged "AM". The listener is read from
 * the state when each event fires, so replacing state.listener sends later events to the new
 * listener. The shown event leaves the ad in place.
 */
package ads.appopen;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdMobAppOpenContentCallback extends FullScreenContentCallback {
    public final AdMobAppOpenState state;

    public AdMobAppOpenContentCallback(AdMobAppOpenState adMobState) {
        this.state = adMobState;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAvailable() returns false.
        this.state.appOpenAd = null;
        // If no listener is set, the event is dropped, but the ad reference is still cleared.
        if (state.listener != null) {
            state.listener.onAdDismissed("AM");
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Set the reference to null so isAvailable() returns false.
        this.state.appOpenAd = null;
        Log.i("AdMobAppOpen_", "onAdFailedToShowFullScreenContent :" + adError.getMessage());
        if (state.listener != null) {
            state.listener.onAdShowFail(adError, "AM");
        }

    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (state.listener != null) {
            state.listener.onAdShown("AM");
        }
    }
}
