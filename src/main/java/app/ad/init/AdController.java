/*
 * Declares what a controller for one interstitial-style ad exposes: event listener and result
 * callback, activity attachment, loading by ad unit id, readiness check, showing and destroying.
 */
package app.ad.init;

import android.app.Activity;

import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import app.ad.sdk.model.common.AdCallback;

public interface AdController {

    void setListener(GGInterstitialEventsListener listener);

    void attach(Activity activity);

    void loadAd(String adUnitId);

    void setCallback(AdCallback callback);

    void destroy();

    String getAdUnitId();

    boolean isReady();

    void show();
}
