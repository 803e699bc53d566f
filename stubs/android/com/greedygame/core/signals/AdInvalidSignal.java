// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.signals;

import app.core.signals.SignalModel;

/** An ad could not be prepared, and why. */
public final class AdInvalidSignal extends SignalModel {
    public final String campaignId;
    public final String sessionId;
    public final String errorMessage;

    public AdInvalidSignal(String campaignId, String sessionId, String errorMessage) {
        this.campaignId = campaignId;
        this.sessionId = sessionId;
        this.errorMessage = errorMessage;
    }
}
