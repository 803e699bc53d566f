package app.ad.base.listener;

import com.greedygame.core.models.general.AdErrors;

/**
 * Events of one ad, from its load to its close.
 */
public interface AdEventListener {
    void onAdOpened();

    void onAdClicked();

    void onAdFailedToLoad(AdErrors error);

    void onAdLoaded();

    void onAdLeftApplication();

    void onAdClosed();
}
