// Stand-in for the AdMob mediation adapter for Facebook Audience Network (not served by Maven Central): only what this app calls.
package com.google.ads.mediation.facebook;

/** The mediation adapter class; the app names it only as the key of its extras bundle. */
public class FacebookAdapter {
}
