// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.signals;

import app.core.signals.SignalModel;

/** A partner network loaded an ad. */
public final class MediationLoadedSignal extends SignalModel {
    public String campaignId;
    public String sessionId;
    public String partner;
}
