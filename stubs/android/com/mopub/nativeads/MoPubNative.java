// Stand-in for MoPub SDK (its Maven Central POM names AAR dependencies as jars, so it does not resolve here): only what this app calls.
package com.mopub.nativeads;

/** Native ad requester (only its listener type is used here). */
public final class MoPubNative {
    private MoPubNative() {
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
