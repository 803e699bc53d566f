// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.network.model.responses;

/** Which template ("v1"/"v2") renders an ad, where it is served and where it was saved. */
public final class TemplateMeta {
    public String version;
    public String url;
    public String filePath;
}
