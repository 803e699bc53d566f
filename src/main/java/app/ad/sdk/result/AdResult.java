package app.ad.sdk.result;

import com.greedygame.core.models.core.NativeMediatedAsset;
import com.greedygame.core.network.model.responses.Partner;

/**
 * A partner's loaded ad (null until loaded), its native assets and the partner that filled it.
 */
public final class AdResult<T> {
    public final T ad;
    public final NativeMediatedAsset nativeMediatedAsset;
    public final Partner partner;

    public AdResult(T ad, NativeMediatedAsset nativeMediatedAsset, Partner partner) {
        this.ad = ad;
        this.nativeMediatedAsset = nativeMediatedAsset;
        this.partner = partner;
    }
}
