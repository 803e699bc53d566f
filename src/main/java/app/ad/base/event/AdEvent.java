package app.ad.base.event;

/**
 * Something that happened to a shown ad (name, e.g. "shown"), for an ad of a format (type).
 */
public final class AdEvent {
    public enum Type {
        NATIVE,
        BANNER,
        INTERSTITIAL,
        REWARDED,
        REWARDED_INTERSTITIAL,
        APP_OPEN
    }

    public final Type type;
    public final String name;
    public final String detail;

    public AdEvent(Type type, String name, String detail) {
        this.type = type;
        this.name = name;
        this.detail = detail;
    }
}
