// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.signals;

import app.core.signals.SignalModel;

/** An ad became available to show. */
public final class AdAvailableSignal extends SignalModel {
    public final String campaignId;
    public final String sessionId;

    public AdAvailableSignal(String campaignId, String sessionId) {
        this.campaignId = campaignId;
        this.sessionId = sessionId;
    }
}
