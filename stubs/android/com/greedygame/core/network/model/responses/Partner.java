// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.network.model.responses;

/** The network that fills an ad: its name, placement, fill type and (S2S banners) banner type 1..5. */
public final class Partner {
    public String name;
    public String placementId;
    public String fillType;
    public Integer bannerType;
}
