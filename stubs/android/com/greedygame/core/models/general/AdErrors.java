// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.models.general;

/** Why an ad failed to load or prefetch. */
public enum AdErrors {
    NO_FILL,
    SDK_NOT_INITIALIZED
}
