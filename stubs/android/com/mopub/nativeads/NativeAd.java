// Stand-in for MoPub SDK (its Maven Central POM names AAR dependencies as jars, so it does not resolve here): only what this app calls.
package com.mopub.nativeads;

import android.view.View;

/** A loaded native ad. None is ever loaded in this build. */
public final class NativeAd {
    private NativeAd() {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
