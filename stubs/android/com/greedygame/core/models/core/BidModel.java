// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.models.core;

/** The body of a bid request: the unit ads are asked for. */
public final class BidModel {
    public String unitId;
}
