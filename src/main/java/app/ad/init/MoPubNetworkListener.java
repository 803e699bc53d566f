/*
 * MoPub native network listener whose load and failure callbacks take no action on the ad or the
 * error code.
 */
package app.ad.init;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public final class MoPubNetworkListener implements MoPubNative.MoPubNativeNetworkListener {
    public MoPubNetworkListener(MoPubNativeLoader loader) {
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {

    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {

    }
}
