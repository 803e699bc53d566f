package app.ad.init;

import com.greedygame.core.models.core.NativeMediatedAsset;

/**
 * Hears whether a partner network loaded the ad it was asked for.
 */
public interface MediationListener {
    void onAdLoaded(NativeMediatedAsset nativeMediatedAsset);

    void onAdLoadFailed(String errorCodes);
}
