/*
 * Receives native ad load results from the Facebook ads manager and reports them to the owning
 * NativeAdManager. A failure is logged with its error code and passed on to the AdMob loader; a
 * success sets the owner's ads type to 2 and logs a load event.
 */
package ads.nativeads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import app.common.AppUtils;
import app.util.Analytics;

public class NativeAdListener implements NativeAdsManager.Listener {

    public final NativeAdManager owner;

    public NativeAdListener(NativeAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdError(AdError adError) {
        String adErrorString = adError.getErrorMessage();
        if (owner.listeners != null) {
            owner.listeners.size();
        }
        Analytics.logEvent("Ads", "Native Ads", AppUtils.newStringBuilder("Fb Native Fail: ").append(adError.getErrorCode()).toString());
        // A Facebook failure always goes on to an AdMob load attempt.
        owner.loadAdmobAds();
    }

    @Override
    public void onAdsLoaded() {
        owner.adsType = 2;
        Analytics.logEvent("Ads", "Native Ads", "Fb Native Load");
    }
}
