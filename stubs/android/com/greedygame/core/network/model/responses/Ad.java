// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.network.model.responses;

import com.greedygame.core.models.core.NativeMediatedAsset;

/** One ad of a bid response. */
public final class Ad {
    public String campaignId;
    public String sessionId;
    public String clickUrl;
    public Partner partner;
    public NativeMediatedAsset nativeMediatedAsset;
    public TemplateMeta templateMeta;
}
