package app.ad.sdk.banner.listeners;

import com.greedygame.core.models.general.AdErrors;

/**
 * Events of a native/banner ad view.
 */
public interface NativeAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onReadyForRefresh();

    void onAdFailed(AdErrors cause);

    void onAdLoaded();
}
