// Stand-in for MoPub SDK (its Maven Central POM names AAR dependencies as jars, so it does not resolve here): only what this app calls.
package com.mopub.nativeads;

/** Why a native ad request failed. */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
