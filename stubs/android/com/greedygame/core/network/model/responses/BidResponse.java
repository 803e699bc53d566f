// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.network.model.responses;

import java.util.List;

/** The ad server's answer to a bid request. */
public final class BidResponse {
    public List<Ad> ads;
}
