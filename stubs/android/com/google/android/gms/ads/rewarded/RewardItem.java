// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.android.gms.ads.rewarded;

/** The reward granted for watching a rewarded ad (never granted in this build). */
public interface RewardItem {
}
