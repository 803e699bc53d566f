// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.models.general;

/** Why the SDK failed to initialise. */
public enum InitErrors {
    INVALID_APP_ID
}
