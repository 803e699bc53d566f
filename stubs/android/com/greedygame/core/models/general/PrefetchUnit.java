// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.models.general;

/** One ad unit to prefetch, with the kind of ad it serves. */
public final class PrefetchUnit {
    private final String unitId;
    private final UnitType unitType;

    public PrefetchUnit(String unitId, UnitType unitType) {
        this.unitId = unitId;
        this.unitType = unitType;
    }

    public String getUnitId() {
        return unitId;
    }

    public enum UnitType {
        NATIVE_OR_BANNER
    }
}
