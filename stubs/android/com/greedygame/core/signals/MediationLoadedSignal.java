// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.signals;

import app.core.signals.SignalModel;

/** A partner network loaded an ad. */
public final class MediationLoadedSignal extends SignalModel {
    public final String campaignId;
    public final String sessionId;
    public final String partner;

    public MediationLoadedSignal(String campaignId, String sessionId, String partner) {
        this.campaignId = campaignId;
        this.sessionId = sessionId;
        this.partner = partner;
    }
}
