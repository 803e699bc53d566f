/*
 * Loads one AdMob native ad through an AdLoader for the partner's placement; success and failure
 * reach the listeners via onLoaded and onLoadFailed.
 */
package app.ad.init;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * Mediation through AdMob native ads.
 */
public final class AdmobMediation extends AdLoaderBase {
    /**
     * Null until the loader delivers an ad, which getAdResult then wraps.
     */
    public NativeAd loadedAd;

    public AdmobMediation(MediationBase.Builder builder) {
        super(builder, AdEvent.Type.NATIVE);
    }

    @Override
    public AdResult<NativeAd> getAdResult() {
        return new AdResult<>(loadedAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        // The loader carries two callbacks: forNativeAd receives the ad, while the AdListener is
        // used here only for load failures.
        new AdLoader.Builder(context, partner.placementId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Assigned before onLoaded so the listeners' call to getAdResult sees this
                        // ad.
                        loadedAd = nativeAd;
                        onLoaded(partner);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        onLoadFailed("Admob native ad load failed reason - " + loadAdError);
                    }
                })
                .build()
                .loadAd(admobRequest());
    }
}
