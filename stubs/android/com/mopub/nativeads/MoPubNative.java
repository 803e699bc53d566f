// Stand-in for MoPub SDK (its Maven Central POM names AAR dependencies as jars, so it does not resolve here): only what this app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Requests native ads for an ad unit. No ad network is reachable in this build: every request ends
 * in the listener's onNativeFail, posted to the main looper.
 */
public final class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void makeRequest() {
        Log.i("MoPub", "MoPubNative.makeRequest(" + adUnitId + "): no ad network, failing");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
