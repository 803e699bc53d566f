// Stand-in for Facebook Audience Network SDK (not served by Maven Central): only what this app calls.
package com.facebook.ads;

/** Banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50
}
