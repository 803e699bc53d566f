package app.core.units.config;

/**
 * One ad unit of the publisher.
 */
public final class UnitConfig {
    public final String unitId;

    public UnitConfig(String unitId) {
        this.unitId = unitId;
    }
}
