package app.core.mediation;

import com.greedygame.core.models.core.NativeMediatedAsset;

/**
 * A partner's ad and the native assets it is shown with.
 */
public final class MediatedAdView<T> {
    public final T ad;
    public final NativeMediatedAsset nativeAsset;

    public MediatedAdView(T ad, NativeMediatedAsset nativeAsset) {
        this.ad = ad;
        this.nativeAsset = nativeAsset;
    }
}
