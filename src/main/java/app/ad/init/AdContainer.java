package app.ad.init;

import com.greedygame.core.network.model.responses.Ad;

/**
 * An ad being prepared or shown, with what has been reported about it and how long (in minutes)
 * it stays valid.
 */
public final class AdContainer {
    public final Ad ad;
    public boolean impressionReported;
    public boolean clickReported;
    public boolean shown;
    public boolean destroyed;
    public final int ttlMinutes;

    public AdContainer(Ad ad, boolean impressionReported, boolean clickReported, boolean shown, boolean destroyed, int ttlMinutes) {
        this.ad = ad;
        this.impressionReported = impressionReported;
        this.clickReported = clickReported;
        this.shown = shown;
        this.destroyed = destroyed;
        this.ttlMinutes = ttlMinutes;
    }
}
