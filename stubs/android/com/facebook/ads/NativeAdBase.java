// Stand-in for Facebook Audience Network SDK (not served by Maven Central): only what this app calls.
package com.facebook.ads;

/** Base of the native ad formats. */
public abstract class NativeAdBase {

    /** Which assets a load caches before it reports the ads loaded. */
    public enum MediaCacheFlag {
        ALL
    }
}
