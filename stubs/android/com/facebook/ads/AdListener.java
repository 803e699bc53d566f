// Stand-in for Facebook Audience Network SDK (not served by Maven Central): only what this app calls.
package com.facebook.ads;

/** Events of a banner ad (and the common events of the other formats). */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
