package app.core.units.callbacks;

import app.ad.init.AdContainer;
import app.core.units.config.UnitConfig;

/**
 * Hears what the ads of a unit came to: each ready ad, errors, and the end of the unit's queue.
 */
public interface ProviderCallback {
    void onAdReady(UnitConfig unitConfig, AdContainer adContainer);

    void onError(UnitConfig unitConfig, String reason);

    void onComplete(UnitConfig unitConfig);
}
