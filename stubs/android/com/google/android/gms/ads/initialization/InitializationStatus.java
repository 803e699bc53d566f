// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.android.gms.ads.initialization;

/** The state of the SDK and its adapters after initialization. */
public interface InitializationStatus {
}
