package app.ad.sdk.model.common;

/**
 * One ad request: the unit it asks an ad for.
 */
public final class AdRequestInfo {
    public final String unitId;

    public AdRequestInfo(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "AdRequestInfo(unitId=" + unitId + ")";
    }
}
