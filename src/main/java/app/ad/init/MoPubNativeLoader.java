package app.ad.init;

import com.greedygame.core.models.core.NativeMediatedAsset;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through MoPub native ads: requests one native ad for the partner's placement. Its
 * network listener (MoPubNetworkListener) keeps no result, so nothing is reported back.
 */
public final class MoPubNativeLoader extends AdLoaderBase {
    public NativeAd nativeAd;

    public MoPubNativeLoader(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.NATIVE);
    }

    @Override
    public AdResult<NativeAd> getAdResult() {
        return new AdResult<>(nativeAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        new MoPubNative(context, partner.placementId, new MoPubNetworkListener(this)).makeRequest();
    }
}
