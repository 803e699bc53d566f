// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.signals;

import app.core.signals.SignalModel;

/** The install referrer of the app. */
public final class InstallReferrerSignal extends SignalModel {
    public String referrer;
}
