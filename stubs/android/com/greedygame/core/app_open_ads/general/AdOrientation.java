// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.app_open_ads.general;

public enum AdOrientation {
    PORTRAIT
}
