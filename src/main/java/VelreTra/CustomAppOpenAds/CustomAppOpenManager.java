/*
 * Decides when to show an app-open ad and keeps one ready by loading from a '#'-separated order of
 * ad networks read from the app's server extras. Activity lifecycle callbacks track the current
 * activity. The ON_START handler then runs a chain of gates (interstitial state, supported screen,
 * click count, pending download ad, display interval) before showing whichever loader is ready.
 * Loaders are checked in the same order as when deciding whether to load. Load, show and dismiss
 * results come back through the AppOpenAdListener methods, which record the loaded network, log
 * analytics events and trigger the next load. State is shared through the loader fields,
 * loadedAdType, currentAdType and the static isAdShowing flag.
 */
package VelreTra.CustomAppOpenAds;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.greedygame.core.app_open_ads.general.AdOrientation;
import com.greedygame.core.app_open_ads.general.GGAppOpenAds;
import com.ironsource.mediationsdk.IronSource;

import ads.appopen.AdManagerAppOpenContentCallback;
import ads.appopen.AdManagerAppOpenLoadCallback;
import ads.appopen.AdManagerAppOpenState;
import ads.appopen.AdMobAppOpenContentCallback;
import ads.appopen.AdMobAppOpenLoadCallback;
import ads.appopen.AdMobAppOpenState;
import ads.appopen.AppOpenAdListener;
import ads.appopen.AppOpenAvailability;
import ads.appopen.GreedyAppOpenListener;

import app.ads.CustomAdsHelper;
import app.ads.interstitial.InterstitialManager;

import app.util.Analytics;
import app.util.WallpaperUtils;

/**
 * Acts as lifecycle observer, activity callback and ad listener at once, so the same fields see
 * both activity changes and ad results.
 */
public class CustomAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenAdListener {

    public ForeverPicApplication application;
    public Activity currentActivity;
    /**
     * Static, so it is shared by every instance; it is true from onAdShown until onAdDismissed and
     * blocks a new show in showOpenAds.
     */
    public static boolean isAdShowing = false;
    /**
     * Wall-clock milliseconds of the last shown ad; 0 means none yet, which makes the first
     * interval check pass for any ordinary interval.
     */
    public long lastShownTime = 0;

    /**
     * One loader per network, created lazily in showOrLoadAd and dropped when the home screen is
     * destroyed.
     */
    public AdMobAppOpenState admobLoader = null;
    public AppOpenAvailability greedyLoader = null;
    public AdManagerAppOpenState adManagerLoader = null;

    /**
     * Network codes joined by '#', for example "AM#GG#ADM"; filled from the server extras on first
     * use.
     */
    public String adTypeOrder = "";
    /**
     * Code of the network whose ad finished loading, set by onAdLoaded and cleared on a failed
     * load or a dismissal.
     */
    public String loadedAdType = "";
    /**
     * Code of the network last asked to load; after a failed load it tells showOrLoadAd where to
     * continue in the order.
     */
    public String currentAdType = "";
    public String tag = "CustomAppOpenManager";

    public CustomAppOpenManager(ForeverPicApplication application) {
        this.application = application;
    }

    /**
     * Returns true when an ad is already ready or a load was started, and false when ads are
     * disabled, no network is left to try or the chosen network has no ad unit id.
     */
    public boolean showOrLoadAd() {
        if (application == null) {
            return false;
        }
        if (!WallpaperUtils.isStoreVersion(application.getApplicationContext())) {
            return false;
        }
        // If reading the enable flag throws, the exception is swallowed and the method carries on
        // as if ads were enabled.
        try {
            if (!application.getExtras().isNeedToShowOpenAdsNew()) {
                Log.i("Application", "AppOpen_OpenAds Enable :: false");
                return false;
            } else {
                Log.i("Application", "AppOpen_OpenAds Enable :: true");
            }
        } catch (Exception e) {
        }

        boolean canShowAd = false;
        // A ready loader in any network ends the call early with true, so a loaded ad is not
        // replaced by a new request.
        try {
            if (admobLoader != null && admobLoader.isAvailable()) {
                canShowAd = true;
            }
            if (!canShowAd && adManagerLoader != null && adManagerLoader.isAvailable()) {
                canShowAd = true;
            }
            if (!canShowAd && greedyLoader != null && greedyLoader.isAvailable()) {
                canShowAd = true;
            }
        } catch (Exception e) {
        }
        if (canShowAd) {
            return true;
        }

        // When a network reported a load but its loader is no longer available, that same network
        // is loaded again.
        String adType = loadedAdType;
        // No ad loaded yet: move on to the network after the last one tried, or start with the first
        if (WallpaperUtils.isEmptyString(loadedAdType)) {
            adType = currentAdType;
            currentAdType = "";

            // The order is read from the extras only while it is still empty, so later calls reuse
            // the cached value.
            if (!WallpaperUtils.isEmptyString(adTypeOrder)) {
                adTypeOrder = adTypeOrder;
            } else {
                if (application != null) {
                    adTypeOrder = ForeverPicApplication.instance.getExtras().getAppOpen_ads_type();
                }
                if (WallpaperUtils.isEmptyString(adTypeOrder)) {
                    adTypeOrder = "";
                }
            }

            adTypeOrder = adTypeOrder;
            // Worked example: with order "AM#GG#ADM" and "AM" last tried, the loop clears adType
            // on "AM" and takes "GG" on the next pass; if "ADM" was last tried nothing follows,
            // adType stays empty and the call returns false, ending the failover chain.
            String[] adTypeArray = adTypeOrder.split("#");
            // A last-tried code that is not in the order is kept as it is, so that network is
            // asked again.
            if (!WallpaperUtils.isEmptyString(adType)) {
                boolean isNextWillLoad = false;
                for (int i = 0; i < adTypeArray.length; i++) {
                    String item = adTypeArray[i];
                    if (isNextWillLoad) {
                        adType = item;
                        break;
                    }
                    if (item.equals(adType)) {
                        isNextWillLoad = true;
                        adType = "";
                    }
                }
            } else {
                // With no previous attempt the first code is used; an empty order splits to a
                // single empty string, which leads to false below.
                adType = adTypeArray[0];
            }
        }

        if (!WallpaperUtils.isEmptyString(adType)) {
            if (adType.equals("AM")) {
                if (admobLoader == null) {
                    admobLoader = new AdMobAppOpenState(application);
                }
                // Recorded before the id checks, so the next call moves past this network even if
                // it is skipped here.
                currentAdType = adType;
                if (admobLoader.app == null) {
                    return false;
                }

                String adUnitId = "";
                try {
                    adUnitId = admobLoader.app.getExtras().getAdmob_open_ad_id();
                    if (WallpaperUtils.isEmptyString(adUnitId)) {
                        Log.i("Application", "AdMobAppOpen_OpenAdsId not available");
                        return false;
                    }
                    Log.i("Application", "AdMobAppOpen_OpenAdsId got from server");
                } catch (Exception e) {
                }
                if (WallpaperUtils.isEmptyString(adUnitId)) {
                    return false;
                }
                // Starts a request only when the loader holds no usable ad. The loader and a new
                // load callback are given this manager as listener so results reach the methods
                // below.
                if (!admobLoader.isAvailable()) {
                    admobLoader.listener = CustomAppOpenManager.this;
                    admobLoader.loadCallback = new AdMobAppOpenLoadCallback(admobLoader, CustomAppOpenManager.this);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    AppOpenAd.load(admobLoader.app, adUnitId, adRequest, 1, admobLoader.loadCallback);
                }
            } else if (adType.equals("GG")) {
                if (greedyLoader == null) {
                    greedyLoader = new AppOpenAvailability(application);
                }
                currentAdType = adType;

                if (greedyLoader.app == null) {
                    return false;
                }
                // The GG branch repeats the store-version check and also needs its own enable flag
                // from the extras.
                if (!WallpaperUtils.isStoreVersion(greedyLoader.app.getApplicationContext())) {
                    return false;
                }
                try {
                    if (!greedyLoader.app.getExtras().isNeedToShowOpenAdsGreedy()) {
                        Log.i("Application", "GreedyAppOpen_OpenAds Enable :: false");
                        return false;
                    } else {
                        Log.i("Application", "GreedyAppOpen_OpenAds Enable :: true");
                    }
                } catch (Exception e) {
                }

                String adUnitId = "";
                try {
                    adUnitId = greedyLoader.app.getExtras().getAdx_app_open_id();
                    if (WallpaperUtils.isEmptyString(adUnitId)) {
                        Log.i("Application", "GreedyAppOpen_OpenAdsId not available");
                        return false;
                    }
                    Log.i("Application", "GreedyAppOpen_OpenAdsId got from server");
                } catch (Exception e) {
                }
                if (WallpaperUtils.isEmptyString(adUnitId)) {
                    return false;
                }
                // The load goes through static calls, and a fresh listener tied to greedyLoader
                // and this manager is set before each load.
                if (!greedyLoader.isAvailable()) {
                    GreedyAppOpenListener listener = new GreedyAppOpenListener(greedyLoader, CustomAppOpenManager.this);
                    GGAppOpenAds.setListener(listener);
                    // Portrait orientation is set on every API level except Android 8.0 (O).
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                        GGAppOpenAds.setOrientation(AdOrientation.PORTRAIT);
                    }
                    GGAppOpenAds.loadAd(adUnitId);
                }
            } else if (adType.equals("ADM")) {
                if (adManagerLoader == null) {
                    adManagerLoader = new AdManagerAppOpenState(application);
                }
                currentAdType = adType;
                if (adManagerLoader.app == null) {
                    return false;
                }

                String adUnitId = "";
                try {
                    adUnitId = adManagerLoader.app.getExtras().getAdmanager_open_ad_id();
                    if (WallpaperUtils.isEmptyString(adUnitId)) {
                        Log.i("Application", "AdManagerAppOpen_OpenAdsId not available");
                        return false;
                    }
                    Log.i("Application", "AdManagerAppOpen_OpenAdsId got from server");
                } catch (Exception e) {
                }
                if (WallpaperUtils.isEmptyString(adUnitId)) {
                    return false;
                }
                // Unlike the AM and GG branches, an ad that is already available here makes the
                // call return false instead of true.
                if (adManagerLoader.isAvailable()) {
                    return false;
                }

                adManagerLoader.listener = CustomAppOpenManager.this;
                adManagerLoader.loadCallback = new AdManagerAppOpenLoadCallback(adManagerLoader, CustomAppOpenManager.this);

                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(adManagerLoader.app, adUnitId, adRequest, 1, adManagerLoader.loadCallback);
            } else {
                return false;
            }
        } else {
            return false;
        }

        // Reached after a load was started, or when the AM or GG loader already had an ad.
        return true;
    }

    /**
     * Resets the showing flag and both network markers, logs the event, then calls showOrLoadAd so
     * another ad is requested for the next start.
     */
    public void onAdDismissed(String advName) {
        isAdShowing = false;
        loadedAdType = null;
        currentAdType = null;
        if (!WallpaperUtils.isEmptyString(advName)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + advName + "_AdDismissed");
            } catch (Exception eee) {
            }
        }
        showOrLoadAd();
    }

    /**
     * Clearing loadedAdType while keeping currentAdType makes showOrLoadAd move on to the next
     * network in the order. The retry happens only while the home screen instance exists.
     */
    public void onAdFailToLoad(Object error, String advName) {
        loadedAdType = null;
        if (!WallpaperUtils.isEmptyString(advName)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + advName + "_AdFailToLoad");
            } catch (Exception eee) {
            }
        }
        if (HomeActivity.instance != null) {
            showOrLoadAd();
        }
    }

    /**
     * Only logs; the loader state and flags stay as they were.
     */
    public void onAdShowFail(AdError adError, String advName) {
        if (!WallpaperUtils.isEmptyString(advName)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + advName + "_ShowFail");
            } catch (Exception eee) {
            }
        }
    }

    /**
     * The code stored here lets showOrLoadAd reload the same network if its loader later reports
     * no ad.
     */
    public void onAdLoaded(String advName) {
        loadedAdType = advName;
        if (!WallpaperUtils.isEmptyString(advName)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + advName + "_AdLoaded");
            } catch (Exception eee) {
            }
        }
    }

    /**
     * Sets the showing flag and the time stamp that gate the next show in showOpenAds.
     */
    public void onAdShown(String advName) {
        isAdShowing = true;
        lastShownTime = System.currentTimeMillis();
        if (!WallpaperUtils.isEmptyString(advName)) {
            try {
                Analytics.logEvent("Ads_OpenAd", "OpenAds", "" + advName + "_AdShown");
            } catch (Exception eee) {
            }
        }
    }

    /**
     * Runs on the ON_START event of the observed lifecycle. The splash screen and a missing
     * activity are skipped, and a failing flag read defaults to showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (currentActivity != null && !(currentActivity instanceof SplashScreenActivity)) {
            if (application != null) {
                boolean isNeedToShowOpenAds = true;
                try {
                    isNeedToShowOpenAds = application.getExtras().isNeedToShowOpenAdsNew();
                } catch (Exception e) {
                }
                if (isNeedToShowOpenAds) {
                    showOpenAds();
                } else {
                    Log.i("Application", "AppOpen_OpenAds Enable :: false");
                }
            }
            Log.i("AppOpen_", "AppOpen_onStart");
        }
    }

    /**
     * Gates run in this order: an interstitial on screen, an unsupported screen, a click count of
     * zero or less, a pending or ready download interstitial, an app-open ad already showing, and
     * the display interval. Only after all of them pass is the first ready loader shown,
     * preferring AM, then ADM, then GG.
     */
    private void showOpenAds() {
        if (application != null && CustomAdsHelper.instance != null && CustomAdsHelper.instance.adShowing) {
            Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
            return;
        }
        if (application != null && !WallpaperUtils.isSupportedScreen(currentActivity)) {
            Log.i("AppOpen_", "AppOpen_Activity is not OWN.");
            return;
        }
        Log.i("AppOpen_", "AppOpen_InterstitialAds userClickCount:: " + CustomAdsHelper.clickCount);
        int clickCount = CustomAdsHelper.clickCount;
        // Negative counts are treated like zero, so no ad shows before the first counted click.
        boolean isFirstClick = (clickCount < 0 ? true : clickCount == 0);
        if (isFirstClick) {
            Log.i("AppOpen_", "AppOpen_InterstitialAds Just shown.");
            return;
        } else {
            if (ForeverPicApplication.isDownloadAdLoading) {
                Log.i("AppOpen_", "AppOpen_InterstitialAds FB ads Loading.");
                return;
            } else if (ForeverPicApplication.isDownloadAdLoading) {
                Log.i("AppOpen_", "AppOpen_InterstitialAds FB ads Loading.");
                return;
            } else if (!ForeverPicApplication.isDownloadAdDisplayed && ((application.downloadInterstitial != null && application.downloadInterstitial.isAdLoaded()) || (InterstitialManager.instance != null && IronSource.isInterstitialReady()))) {
                Log.i("AppOpen_", "InterstitialAds isDownloadAdsLoaded ads Ready to show on backpress");
                return;
            } else if (isAdShowing) {
                Log.i("AppOpen_", "Can not show ad.");
                return;
            } else {

                // The interval comes from the extras; zero, negative or unreadable values fall
                // back to 30000 ms.
                long freqTime = -1;
                try {
                    if (application != null) {
                        freqTime = application.getExtras().getOpenAdFreqTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (freqTime <= 0) {
                    freqTime = 30000;
                }
                long dateDifference = System.currentTimeMillis() - lastShownTime;
                // Example: with freqTime 30000 and the last ad shown 20000 ms ago this is false
                // and the method returns; after 45000 ms it is true.
                boolean isTimeToShowOpenAds = (dateDifference > freqTime);
                Log.i("Application", "AppOpen_freqTime : " + freqTime);
                Log.i("Application", "AppOpen_dateDifference : " + dateDifference);
                Log.i("Application", "AppOpen_isTimeToShowOpenAds : " + isTimeToShowOpenAds);
                if (isTimeToShowOpenAds) {
                    Log.i("AppOpen_", "Will show ad.");
                    // Near the frequency limit the shared click count is lowered by 2 when it is
                    // above 2, so 5 becomes 3 while 2 stays. The show branch below applies the
                    // same reduction again, so 7 can end at 3.
                    if (application != null && application.isAdFrequencyNearLimit()) {
                        int adsFreq = 2;
                        if (adsFreq > 0) {
                            if (CustomAdsHelper.clickCount > adsFreq) {
                                CustomAdsHelper.clickCount -= adsFreq;
                            }
                        }
                    }
                } else {
                    Log.i("AppOpen_", "Can not show ad.");
                    return;
                }
            }
        }

        if (admobLoader != null && admobLoader.isAvailable()) {

            Activity activity = currentActivity;
            if (admobLoader.app == null) {
                return;
            }
            if (!admobLoader.isAvailable()) {
                Log.i("AdMobAppOpen_", "Can not show ad.");
                return;
            } else {
                Log.i("AdMobAppOpen_", "Will show ad.");
            }
            if (admobLoader.app != null && admobLoader.app.isAdFrequencyNearLimit()) {
                int adsFreq = 2;
                if (adsFreq > 0) {
                    if (CustomAdsHelper.clickCount > adsFreq) {
                        CustomAdsHelper.clickCount -= adsFreq;
                    }
                }
            }
            FullScreenContentCallback fullScreenContentCallback = new AdMobAppOpenContentCallback(admobLoader);
            try {
                // Skips showing only when the activity is finishing. The content callback is
                // attached before show so full-screen events go to AdMobAppOpenContentCallback.
                if (activity == null || !activity.isFinishing()) {
                    admobLoader.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    admobLoader.appOpenAd.show(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (adManagerLoader != null && adManagerLoader.isAvailable()) {

            Activity activity = currentActivity;
            if (adManagerLoader.app == null) {
                return;
            }
            if (!adManagerLoader.isAvailable()) {
                Log.i("AdManagerAppOpen_", "Can not show ad.");
                return;
            } else {
                Log.i("AdManagerAppOpen_", "Will show ad.");
            }
            if (adManagerLoader.app != null && adManagerLoader.app.isAdFrequencyNearLimit()) {
                int adsFreq = 2;
                if (adsFreq > 0) {
                    if (CustomAdsHelper.clickCount > adsFreq) {
                        CustomAdsHelper.clickCount -= adsFreq;
                    }
                }
            }
            FullScreenContentCallback fullScreenContentCallback = new AdManagerAppOpenContentCallback(adManagerLoader);
            try {
                // Same rule as the AM branch, with full-screen events going to
                // AdManagerAppOpenContentCallback.
                if (activity == null || !activity.isFinishing()) {
                    adManagerLoader.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    adManagerLoader.appOpenAd.show(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (greedyLoader != null && greedyLoader.isAvailable()) {

            Activity activity = currentActivity;
            if (greedyLoader.app == null) {
                return;
            }
            if (!greedyLoader.isAvailable()) {
                Log.i("GreedyAppOpen_", "Can not show ad.");
                return;
            } else {
                Log.i("GreedyAppOpen_", "Will show ad.");
            }
            if (greedyLoader.app != null && greedyLoader.app.isAdFrequencyNearLimit()) {
                int adsFreq = 2;
                if (adsFreq > 0) {
                    if (CustomAdsHelper.clickCount > adsFreq) {
                        CustomAdsHelper.clickCount -= adsFreq;
                    }
                }
            }
            try {
                // The GG show call takes no activity, so the current activity is only checked for
                // finishing.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                GGAppOpenAds.show();
            } catch (Exception e3) {
                e3.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity that showOpenAds shows ads over.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * Destroying the home screen unregisters these callbacks and resets loaders, network markers,
     * the order and the show time. Any destroyed activity clears currentActivity.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity != null && activity instanceof HomeActivity) {
                application.unregisterActivityLifecycleCallbacks(this);
                admobLoader = null;
                adManagerLoader = null;
                greedyLoader = null;
                loadedAdType = null;
                currentAdType = null;
                adTypeOrder = null;
                lastShownTime = 0;
            }
        } catch (Exception e) {
        }
        Log.i("AppOpen_", "AppOpen_DestroyAct " + activity.getLocalClassName());
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
