// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.ads.mediation.admob;

/** The AdMob adapter class; the app names it only as the key of its extras bundle. */
public class AdMobAdapter {
}
