/*
 * Receives the outcome of an app-open ad load. On success it stores the ad in the shared state,
 * which makes isAvailable() true; on failure the state is left as it was. Both outcomes are
 * reported, tagged "AM", to the listener given at construction, which is separate from
 * state.listener.
 */
package ads.appopen;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobAppOpenState state;
    public final AppOpenAdListener listener;

    public AdMobAppOpenLoadCallback(AdMobAppOpenState state, AppOpenAdListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AdMobAppOpen_ " + "Error : " + adError.toString());
        if (listener != null) {
            listener.onAdFailToLoad(adError, "AM");
        }
        super.onAdFailedToLoad(adError);

    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AdMobAppOpen_ " + "AppOpenAd loaded");
        // The ad is stored before the listener is told, so a listener that checks isAvailable() or
        // shows the ad right away finds it.
        state.appOpenAd = appOpenAd;
        if (listener != null) {
            listener.onAdLoaded("AM");
        }
        super.onAdLoaded(appOpenAd);
    }
}
