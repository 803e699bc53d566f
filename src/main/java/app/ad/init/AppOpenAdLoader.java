/*
 * Loads an AdMob app open ad for the partner's placement and reports back through the AdLoaderBase
 * hooks. setUpMediation builds an AdMob request that carries buildExtras as adapter extras, picks
 * the orientation from the SDK setting and starts the load. On success the callback stores the ad
 * and its load time and then calls onLoaded; on failure it passes a readable message to
 * onLoadFailed. getAdResult afterwards wraps the stored ad, an empty NativeMediatedAsset and the
 * partner.
 */
package app.ad.init;

import android.app.Application;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.app_open_ads.core.GGAppOpenAdsImpl;
import com.greedygame.core.models.core.NativeMediatedAsset;

import com.greedygame.core.app_open_ads.general.AdOrientation;
import app.ad.sdk.result.AdResult;
import app.support.util.time.TimeUtils;

public final class AppOpenAdLoader extends AdLoaderBase {
    public AppOpenAdLoader(MediationBase.Builder builder) {
        super(builder, ((MediationConfigs.AppOpen) null).config);

        MediationConfigs.AppOpen instance = ((MediationConfigs.AppOpen) null).INSTANCE;
        timeoutMillis=4L;
    }

    public AppOpenAd appOpenAd;
    /**
     * Set from TimeUtils.now() just before onLoaded runs, so it holds the time of the most recent
     * successful load.
     */
    public long loadedAtMillis;
    public final long timeoutMillis;

    @Override
    public AdResult<AppOpenAd> getAdResult() {
        return new AdResult<>(appOpenAd, new NativeMediatedAsset(), partner);
    }

    @Override
    public void setUpMediation() {
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onLoadFailed("Admob app open ad load failed reason -  " + loadAdError);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loadedAtMillis = TimeUtils.now();
                appOpenAd = ad;
                onLoaded(partner);
            }
        };

        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, buildExtras()).build();

        GGAppOpenAdsImpl appOpenAdsImpl = GGAppOpenAdsImpl.f;
        // Uses AdMob's orientation codes: portrait maps to 1, and any other setting maps to 2
        // (landscape).
        int orientation = GGAppOpenAdsImpl.g.c == AdOrientation.PORTRAIT? 1 : 2;

        GreedyGameAds ads = GreedyGameAds.Companion.getINSTANCE$com_greedygame_sdkx_core();
        // If no GreedyGameAds instance exists, AppOpenAd.load receives a null context.
        Application context = ads == null ? null : (Application) ads.getAppConfig().context;
        AppOpenAd.load(context, partner.placementId, request,orientation, appOpenAdLoadCallback);

    }
}
