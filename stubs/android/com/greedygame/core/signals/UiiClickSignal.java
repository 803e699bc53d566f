// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.signals;

import app.core.signals.SignalModel;

/** A user clicked an ad. */
public final class UiiClickSignal extends SignalModel {
    public String campaignId;
    public String sessionId;
}
