// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.mystique2.models;

/** The network whose assets a template renders. */
public enum MediationType {
    ADMOB,
    FACEBOOK,
    MOPUB,
    S2S
}
