/*
 * Holds one list entry that is either content or a native ad, with a type string and an ads type
 * number; the ad object is transient, so serialization drops it.
 */
package ads.nativeads;

import com.cg.live.wallsengine.PkgModel.IModel;

import java.io.Serializable;

public class NativeAdItem implements IModel, Serializable {

    public String type;

    public boolean isAds = false;
    public int adsType;
    public transient Object nativeAd;


    public int getAdsType() {
        return adsType;
    }


    public Object getNativeAd() {
        return nativeAd;
    }


    public String getType() {
        return type;
    }


    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
