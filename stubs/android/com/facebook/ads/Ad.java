// Stand-in for Facebook Audience Network SDK (not served by Maven Central): only what this app calls.
package com.facebook.ads;

/** An ad of the network. */
public interface Ad {
}
