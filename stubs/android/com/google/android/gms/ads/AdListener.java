// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.android.gms.ads;

/** Load events of ads requested through an AdLoader. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
