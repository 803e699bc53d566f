/*
 * Coordinates interstitial ads from AdMob, Ad Manager, GreedyGame and IronSource behind one
 * process-wide object. loadAds checks the store build, the daily and session limits and a pause
 * window, then picks the next entry from a '#'-separated type list and starts that network's load,
 * making itself the network helper's callback. The helpers report back through the AdsListener
 * methods, which record the loaded type, move on to the next entry after a failure, and forward
 * events to an optional outer listener. showAd displays whichever type is recorded as loaded, and
 * closing it runs redirectToScreen to launch a queued Intent. clearState drops the singleton and
 * detaches every helper.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Extras;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import ads.interstitial.AdManagerHelper;
import ads.interstitial.AdManagerLoadCallback;
import ads.interstitial.AdMobHelper;
import ads.interstitial.AdMobLoadCallback;
import ads.interstitial.AdsHelperBase;
import ads.interstitial.GreedyGameHelper;
import ads.interstitial.GreedyGameListener;
import ads.interstitial.IronSourceHelper;
import ads.interstitial.IronSourceListener;

import java.util.Calendar;

import app.util.Analytics;
import app.util.WallpaperUtils;
import app.service.purchase.UserCheckManager;
import wallpaper.storage.AppPrefs;

public class CustomAdsHelper implements AdsListener {

    /**
     * Created lazily by getInstance and set back to null by clearState; the static methods reach
     * the per-session state through it.
     */
    public static CustomAdsHelper instance;
    /**
     * Epoch milliseconds of the last time an ad opened, stamped by resetAdClick; clearState sets
     * it back to 0.
     */
    public static long lastAdClickTime;
    /**
     * Counts increaseClick calls since the last opened ad or the last clearState.
     */
    public static int clickCount;

    public Context context;

    /**
     * When set, redirectToScreen calls loadAds again if it runs without a close; skipAdsForNow and
     * redirectToScreen both clear it.
     */
    public boolean reloadPending;
    /**
     * Entries are tried in order, each a network prefix (AM, ADM, GG, IS) optionally followed by
     * '_' and a unit id, e.g. "AM_x#GG#IS"; filled from the interstitial_ads_type preference the
     * first time it is needed.
     */
    public String interstitialAdsType = "";
    /**
     * loadingAdType holds the full entry last handed to a network and doubles as the rotation
     * cursor; loadedAdType holds the type reported by onAdLoaded and decides what isAdLoaded and
     * showAd look at. Null or empty means none.
     */
    public String loadingAdType = "", loadedAdType = "";
    public boolean adShowing = false;
    /**
     * Epoch milliseconds before which loadAds makes no request; 0 means no pause.
     */
    public long skipAdsTillTime = 0;
    /**
     * Queued by callers: when the shown ad closes, redirectToScreen starts pendingIntent from
     * activity and finishes activity if this flag is set.
     */
    public boolean finishOnRedirect = false;
    /**
     * Last activity passed to loadAds, reused for the retry after a failure and for redirects.
     */
    public Activity activity;
    public Intent pendingIntent;

    /**
     * Optional outer receiver of the same events; onAdClosed skips it when a queued Intent was
     * launched.
     */
    public AdsListener listener;


    public CustomAdsHelper(Context context) {
        this.context = context;
    }

    /**
     * Resets the click counters and session count, detaches the AdMob and Ad Manager helpers'
     * callbacks and ads, destroys the GreedyGame helper, removes the IronSource listener and
     * discards the helper singletons, then drops this instance so the next getInstance starts
     * fresh. Any ad already loaded is lost.
     */
    public static void clearState(){

        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + " clearObjects");
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + " clearOldValue");

        lastAdClickTime = 0;
        clickCount = 0;

        CustomAdsHelper adsHelper = CustomAdsHelper.instance;
        if (adsHelper != null) {
            adsHelper.adCountInSession = 0;
        }

        //Ads Reset
        CustomAdsHelper customAdsHelper = CustomAdsHelper.instance;
        if (customAdsHelper != null) {
            customAdsHelper.adShowing = false;
        }

        // Admob Ads Reset
        AdMobHelper adMobHelper = AdMobHelper.instance;
        if (adMobHelper != null) {
            adMobHelper.callback = null;
            adMobHelper.ad = null;
            AdMobHelper.instance = null;
        }

        // Admanager Ads Reset
        AdManagerHelper adManagerHelper = AdManagerHelper.instance;
        if (adManagerHelper != null) {
            adManagerHelper.callback = null;
            adManagerHelper.ad = null;
            AdManagerHelper.instance = null;
        }

        // GG Ads Reset
        GreedyGameHelper.destroy();

        // IS Ads Reset
        AdsHelperBase ironSourceHelper = IronSourceHelper.instance;
        if (ironSourceHelper != null) {
            ironSourceHelper.callback = null;
            // Both Exceptions and Errors are caught and ignored so the rest of the reset still
            // runs.
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error ex) {
            }
            IronSourceHelper.instance = null;
        }

        CustomAdsHelper adHelper = CustomAdsHelper.instance;
        if (adHelper != null) {
            adHelper.adShowing = false;
        }
        CustomAdsHelper.instance = null;
    }

    /**
     * Creates the instance on the first call with the given context; later calls return it
     * unchanged and ignore their context.
     */
    public static CustomAdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CustomAdsHelper(context);
        }
        return instance;
    }


    /**
     * Compared against the per-session limit in loadAds; clearState sets it back to 0.
     */
    public int adCountInSession = 0;

    public static void increaseClick() {
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + " increaseClick");
        clickCount++;
        Log.i("click_count", "Click Count: " + clickCount);
    }

    /**
     * Called when an ad opens, so the click count restarts from that moment.
     */
    public static void resetAdClick() {
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + " resetAdClick");
        clickCount = 0;
        lastAdClickTime = Calendar.getInstance().getTimeInMillis();
    }


    /**
     * Recording the type here is what lets isAdLoaded and showAd pick this network afterwards.
     */
    @Override
    public void onAdLoaded(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper " + "onAdLoaded : " + adType);
        adShowing = false;
        loadedAdType = adType;

        if (listener != null) {
            listener.onAdLoaded(adType);
        }
    }

    /**
     * Marks an ad as on screen and restarts the click counters before forwarding.
     */
    @Override
    public void onAdOpenSuccess(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "onAdOpenSuccess : " + adType);
        adShowing = true;
        resetAdClick();

        if (listener != null) {
            listener.onAdOpenSuccess(adType);
        }
    }

    /**
     * Clears the loaded type and retries through loadAds; because loadingAdType still holds the
     * failed entry, the rotation there moves on to the next entry of interstitialAdsType. Falls
     * back to HomeActivity.instance when no activity was recorded; with neither, it pauses loading
     * for 30 seconds through skipAdsForNow, which also informs the outer listener.
     */
    @Override
    public void onAdFailedToLoad(String adType, int errorCode, String message) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "onAdFailedToLoad : " + adType);
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "MSG: " + message);

        loadedAdType = null;
        adShowing = false;

        if (activity == null) {
            if (HomeActivity.instance != null) {
                activity = HomeActivity.instance;
            }
        }

        if (activity != null) {
            loadAds(activity);

        } else {
            skipAdsForNow("");
        }

    }

    /**
     * Clearing loadingAdType as well as loadedAdType makes the next loadAds start again from the
     * first entry of the list.
     */
    @Override
    public void onAdClosed(String adType) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "onAdClosed : " + adType);
        loadedAdType = null;
        loadingAdType = null;
        adShowing = false;

        // Captured before redirectToScreen nulls pendingIntent; the outer listener hears of the
        // close only when no Intent was launched.
        boolean hadPendingIntent = pendingIntent != null;
        // Passing true keeps redirectToScreen from calling loadAds even when reloadPending is set.
        redirectToScreen(true);

        if (!hadPendingIntent) {
            if (listener != null) {
                listener.onAdClosed(adType);
            }
        }
    }


    /**
     * Returns the unit id after the first '_' of an entry, e.g. "AM_abc" gives "abc". An entry
     * with no '_' such as "GG" makes arr[1] throw, which is caught and gives "". It also returns
     * "" while interstitialAdsType is empty.
     */
    public final String parseAdId(String adsType) {
        if (!WallpaperUtils.isEmptyString(interstitialAdsType)) {

            String arr[] = adsType.split("_");

            try {
                return arr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Reads the current user's Extras from UserCheckManager; if anything along the chain throws,
     * such as a missing userInfo, a fresh default Extras is returned instead.
     */
    public Extras getExtras() {

        try {
            UserCheckManager userCheckManager = UserCheckManager.getInstance(context);
            UserInfoModel userInfo = userCheckManager.userInfo;
            Extras extras = userCheckManager.userInfo.getExtra();
            return extras;
        }catch(Exception e){
            e.printStackTrace();
        }
        return new Extras();
    }


    /**
     * Checks that the ad recorded in loadedAdType still exists in its helper, or for IronSource
     * that the SDK reports one ready. loadedAdType must equal the bare type, e.g. "AM"; any other
     * value, empty included, gives false.
     */
    public boolean isAdLoaded() {
        if (!WallpaperUtils.isEmptyString(loadedAdType)) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper "  + loadedAdType + " Already Loaded");
            if (loadedAdType.equals("AM")) {
                AdMobHelper adMobHelper = AdMobHelper.getInstance();
                return adMobHelper.ad != null;
            } else if (loadedAdType.equals("ADM")) {
                AdManagerHelper adManagerHelper = AdManagerHelper.getInstance();
                return adManagerHelper.ad != null;
            } else if (loadedAdType.equals("GG")) {
                GGInterstitialAd ggAd = GreedyGameHelper.getInstance().ad;
                return ggAd != null && ggAd.isAdLoaded();
            } else if (loadedAdType.equals("IS")) {
                // makes sure the IronSource helper exists
                IronSourceHelper.getInstance();
                return IronSource.isInterstitialReady();
            }
        }

        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "No Any Ad loaded");
        return false;
    }

    /**
     * Runs a chain of gates that each return early: not a store build, already shown today in
     * one-time mode, session limit reached, ads disabled, an ad already loaded, a load already
     * running, or inside the pause window. Otherwise it picks the next entry and starts that
     * network's load, and pauses for 30 seconds if no network could be chosen.
     */
    public void loadAds(Activity act) {
        // Remembered for the retry in onAdFailedToLoad and for redirects.
        activity = act;

        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "Load Ads Call");

        boolean isFromGooglePlayStore = WallpaperUtils.isStoreVersion(act);

        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "FromGooglePlayStore :: " + isFromGooglePlayStore);

        if (!isFromGooglePlayStore) {
            return;
        }

        {
            // These defaults let ads proceed when the extras or preferences cannot be read.
            boolean isOneTimeAds = true;

            try {
                isOneTimeAds = ForeverPicApplication.instance.getExtras().isDisplay_ad_onetime();
            } catch (Exception e) {

            }

            boolean isNewADSCall = true;

            try {
                AppPrefs appPrefs = AppPrefs.getInstance(ForeverPicApplication.instance);
                String lastDate = appPrefs.getString("LAST_ADS_DISPLAY_DATE");
                String todayDate = WallpaperUtils.getCurrentDate();

                // In one-time mode a stored display date equal to today's date blocks any new
                // request; both dates are compared as strings.
                if (isOneTimeAds && !TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(todayDate) && lastDate.equals(todayDate)) {
                    isNewADSCall = false;
                }

            } catch (Exception e) {

            }

            if (!isNewADSCall) {
                return;
            }
            // Users flagged for non-organic ads with no regular session limit use the _org limit
            // instead. Either way the session stops once the limit is at or below the count, e.g.
            // limit 3 with adCountInSession 3 returns here; a limit of 0 in the else branch stops
            // at once.
            if (instance != null && getExtras().need_show_adx_for_non_organic() && getExtras().getTotal_ad_count_in_session() == 0) {
                if (getExtras().getTotal_ad_count_in_session_org() <= instance.adCountInSession) {
                    Log.i("admob onAdLoaded", "Ads Session Over for NonOrganic");
                    return;
                }
            }
            else
            {
                if (getExtras().getTotal_ad_count_in_session() <= adCountInSession) {
                    Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "Ads Session Over for Organic");
                    return;
                }
            }

        }

        if (!ForeverPicApplication.areAdsEnabled()) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "Ad Not Enable");
            return;
        }

        if (isAdLoaded()) {
            return;
        }

        // A load counts as running only when loadingAdType names a network exactly; an entry with
        // a unit id such as "AM_x" matches none of these and counts as not loading.
        boolean isAlreadyLoading = false;

        if (!WallpaperUtils.isEmptyString(loadingAdType)) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper "  + loadingAdType + " Already Loading");
            if (loadingAdType.equals("AM")) {
                AdMobHelper adMobHelper = AdMobHelper.getInstance();
                isAlreadyLoading = adMobHelper.loading;
            } else if (loadingAdType.equals("ADM")) {
                AdManagerHelper adManagerHelper = AdManagerHelper.getInstance();
                isAlreadyLoading = adManagerHelper.loading;
            } else if (loadingAdType.equals("GG")) {
                GreedyGameHelper greedyGameHelper = GreedyGameHelper.getInstance();
                isAlreadyLoading = greedyGameHelper.loading;
            } else if (loadingAdType.equals("IS")) {
                IronSourceHelper ironSourceHelper = IronSourceHelper.getInstance();
                isAlreadyLoading = ironSourceHelper.loading;
            } else {
                Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "No Any Ad loading..");
            }
        } else {
            Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "No Any Ad loading..");
        }

        if (isAlreadyLoading) {
            return;
        }


        // A negative diff means the pause window is still open, e.g. skipAdsTillTime 130000 at
        // time 120000 gives -10000; skipping again moves the window to 30 seconds past now.
        long diff = Calendar.getInstance().getTimeInMillis() - skipAdsTillTime;
        if (diff < 0) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "SkipAds difference : " + diff);
            skipAdsForNow("");
            return;
        }

        skipAdsTillTime = 0;

        // All helpers are detached first so only the network chosen below has this object as its
        // callback.
        AdMobHelper.getInstance().callback = null;
        GreedyGameHelper.getInstance().callback = null;
        IronSourceHelper.getInstance().callback = null;
        AdManagerHelper.getInstance().callback = null;

        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "RemoveAllListeners");

        String adsType;

        // A non-empty loadedAdType whose ad is gone is reused as is; otherwise the last tried
        // entry becomes the cursor and loadingAdType stays empty until a branch below claims a
        // network.
        if (!WallpaperUtils.isEmptyString(loadedAdType)) {
            adsType = loadedAdType;
        } else {
            adsType = loadingAdType;
            loadingAdType = "";

            if (WallpaperUtils.isEmptyString(interstitialAdsType)) {

                if (context != null) {
                    AppPrefs appPrefs = AppPrefs.getInstance(context);
                    interstitialAdsType = appPrefs.getString("interstitial_ads_type");
                }

                if (WallpaperUtils.isEmptyString(interstitialAdsType)) {
                    interstitialAdsType = "";
                }
            }

            // With list "AM_x#GG#IS" and last tried "GG", the loop matches "GG" and picks "IS". If
            // the last tried was "IS", nothing follows, adsType stays "" and loading pauses. A
            // last tried entry not in the list is kept unchanged; with no previous try the first
            // entry is used, and an empty list yields "", which also pauses.
            String arr[] = interstitialAdsType.split("#");

            // take the type that follows the last one tried, or the first one
            if (!WallpaperUtils.isEmptyString(adsType)) {
                boolean getNext = false;
                for (int i = 0; i < arr.length; i++) {
                    String type = arr[i];
                    if (getNext) {
                        adsType = type;
                        break;
                    }

                    if (type.equals(adsType)) {
                        getNext = true;
                        adsType = "";
                    }
                }
            } else {
                adsType = arr[0];
            }

        }


        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "adsType : " + adsType);

        if (!WallpaperUtils.isEmptyString(adsType)) {
            Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "Loading : " + adsType);

            // Each branch records the entry it handles in loadingAdType and makes this object the
            // helper's callback before asking the network SDK.
            if (adsType.startsWith("AM")) {
                loadingAdType = adsType;
                String adId = parseAdId(adsType);
                AdMobHelper.getInstance().setCallback(this);
                AdMobHelper adMobHelper = AdMobHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 4");
                    AppPrefs appPrefs = AppPrefs.getInstance(applicationContext);
                    // Requests only when the helper is idle and holds no ad; the unit id from the
                    // entry wins over the stored admob_interstitial_id.
                    if (!adMobHelper.loading && adMobHelper.ad == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        String defaultAdId = appPrefs.getString("admob_interstitial_id");
                        String unitId = WallpaperUtils.isEmptyString(adId) ? defaultAdId : adId;
                        // Set before the asynchronous load starts so a repeated loadAds sees a
                        // load in progress.
                        adMobHelper.loading = true;
                        InterstitialAd.load(applicationContext, unitId, request, new AdMobLoadCallback(adMobHelper));
                        Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 5");
                    }
                }
            } else if (adsType.startsWith("ADM")) {
                loadingAdType = adsType;
                String adId = parseAdId(adsType);
                AdManagerHelper.getInstance().setCallback(this);
                AdManagerHelper adManagerHelper = AdManagerHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i("CustomAdsHelper AdManager ", "CustomAdsHelper AdManager  ads: 4");
                    AppPrefs appPrefs = AppPrefs.getInstance(applicationContext);
                    // Same rule as AdMob, with the admanager_interstitial_id preference as the
                    // fallback unit id.
                    if (!adManagerHelper.loading && adManagerHelper.ad == null) {
                        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                        String defaultAdId = appPrefs.getString("admanager_interstitial_id");
                        String unitId = WallpaperUtils.isEmptyString(adId) ? defaultAdId : adId;
                        adManagerHelper.loading = true;
                        AdManagerInterstitialAd.load(applicationContext, unitId, request, new AdManagerLoadCallback(adManagerHelper));
                        Log.i("CustomAdsHelper AdManager ", "CustomAdsHelper AdManager  ads: 5");
                    }
                }
            } else if (adsType.startsWith("GG")) {
                loadingAdType = adsType;
                String adId = parseAdId(adsType);
                GreedyGameHelper.getInstance().setCallback(this);
                GreedyGameHelper greedyGameHelper = GreedyGameHelper.getInstance();
                Application application = ForeverPicApplication.instance;
                if (application != null) {
                    Context applicationContext = application.getApplicationContext();
                    Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds  ads: 4");
                    boolean adxEnabled = false;
                    try {
                        adxEnabled = ForeverPicApplication.instance.getExtras().isAdxInterstitialEnable();
                    } catch (Exception | Error e) {
                    }
                    String adxAdId = null;
                    try {
                        adxAdId = ForeverPicApplication.instance.getExtras().getAdx_interstitial_id();
                    } catch (Exception e) {
                    }
                    // The unit id falls back to the adx id from the extras; a load proceeds only
                    // with a non-empty id, the adx flag on and the GreedyGame SDK ready.
                    if (WallpaperUtils.isEmptyString(adId)) {
                        adId = adxAdId;
                    }
                    boolean canLoad = WallpaperUtils.isEmptyString(adId) ? false : adxEnabled;
                    if (ForeverPicApplication.isGreedyGameSdkReady() && canLoad) {
                        // The ad object is created once per helper and reused; loadAd runs only
                        // while the helper is idle and the ad is not yet loaded.
                        if (greedyGameHelper.ad == null) {
                            greedyGameHelper.ad = new GGInterstitialAd(applicationContext, adId);
                        }
                        Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds " + " Splash lodSDKXInterstitial 3");
                        GGInterstitialAd ggAd = greedyGameHelper.ad;
                        if (ggAd != null && !greedyGameHelper.loading && !ggAd.isAdLoaded()) {
                            greedyGameHelper.loading = true;
                            Log.i("CustomAdsHelper GGAds ", "CustomAdsHelper GGAds  lodSDKXInterstitial 4");
                            Analytics.logEvent("Advertise", "Adx", "SDKx-AdRequest");
                            GreedyGameListener ggListener = new GreedyGameListener(greedyGameHelper);
                            ggAd.setListener(ggListener);
                            ggAd.loadAd();
                        }
                    } else {
                        // Otherwise the helper is reset and a failure with code 3 is reported
                        // through it.
                        greedyGameHelper.loading = false;
                        greedyGameHelper.ad = null;
                        try {
                            Analytics.logEvent("Advertise", "Adx", "SDKx-AdFail SDK Not Init");
                        } catch (Exception | Error e) {
                        }
                        greedyGameHelper.notifyFailed("GG", 3);
                    }
                }
            } else if (adsType.startsWith("IS")) {
                loadingAdType = adsType;
                parseAdId(adsType);
                IronSourceHelper.getInstance().setCallback(this);
                IronSourceHelper ironSourceHelper = IronSourceHelper.getInstance();
                ironSourceHelper.activity = act;
                // Any previous IronSource listener is removed before a new one wrapping this
                // helper is set.
                try {
                    IronSource.removeInterstitialListener();
                } catch (Exception | Error e) {
                }
                if (ForeverPicApplication.instance != null) {
                    Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  ads: 4");
                    // Readiness is taken from the SDK itself rather than from an ad stored in the
                    // helper.
                    if (!ironSourceHelper.loading && !IronSource.isInterstitialReady()) {
                        ironSourceHelper.loading = true;
                        IronSource.setInterstitialListener(new IronSourceListener(ironSourceHelper));
                        IronSource.loadInterstitial();
                    }
                }
            }


            // loadingAdType is still empty only when the entry starts with none of the four
            // prefixes, and then loading pauses.
            if (WallpaperUtils.isEmptyString(loadingAdType)) {
                skipAdsForNow("");
            }
        } else {
            skipAdsForNow("");
        }
    }

    /**
     * Opens a 30-second window during which loadAds makes no request, clears the load state so the
     * rotation restarts, and tells the outer listener of a failure with code 0 and an empty
     * message.
     */
    public void skipAdsForNow(String addType) {
        //30 seconds
        skipAdsTillTime = Calendar.getInstance().getTimeInMillis() + (1000 * 30);

        Log.i("CustomAdsHelper ", "CustomAdsHelper "  + "All Ads Not available : skipAdsTillTime : " + skipAdsTillTime);
        //Ads Not Available
        reloadPending = false;
        loadedAdType = null;
        loadingAdType = null;
        adShowing = false;

        if (listener != null) {
            listener.onAdFailedToLoad(addType, 0, "");
        }
    }

    /**
     * Runs the queued navigation: starts pendingIntent, finishes the activity if asked, and
     * reloads only when reloadPending is set and isClosed is false. The three queue fields are
     * cleared afterwards in every case, so a queued Intent fires at most once.
     */
    public final void redirectToScreen(boolean isClosed) {
        Log.i("CustomAdsHelper ", "CustomAdsHelper " + " redirectToScreen Method Called");

        if (activity != null && pendingIntent != null) {
            activity.startActivity(pendingIntent);
        }

        if (activity != null && finishOnRedirect) {
            activity.finish();
        }

        if (reloadPending && !isClosed) {
            loadAds(activity);
        }

        reloadPending = false;
        pendingIntent = null;
        finishOnRedirect = false;
    }


    /**
     * Shows the ad of the type in loadedAdType through its network if that ad is present, and does
     * nothing otherwise. adShowing is cleared here and set again only when onAdOpenSuccess
     * arrives.
     */
    public void showAd(Activity act) {
        adShowing = false;

        if (!WallpaperUtils.isEmptyString(loadedAdType)) {
            if (loadedAdType.equals("AM")) {
                AdMobHelper adMobHelper = AdMobHelper.getInstance();

                InterstitialAd interstitialAd = adMobHelper.ad;
                if (interstitialAd != null) {
                    interstitialAd.show(act);
                }
            } else if (loadedAdType.equals("ADM")) {
                AdManagerHelper adManagerHelper = AdManagerHelper.getInstance();
                InterstitialAd interstitialAd = adManagerHelper.ad;
                if (interstitialAd != null) {
                    interstitialAd.show(act);
                }
            } else if (loadedAdType.equals("GG")) {
                GreedyGameHelper greedyGameHelper = GreedyGameHelper.getInstance();
                GGInterstitialAd ggAd = greedyGameHelper.ad;
                if (ggAd != null) {
                    ggAd.show(act);
                }
            } else if (loadedAdType.equals("IS")) {

                // makes sure the IronSource helper exists
                IronSourceHelper.getInstance();

                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            }
        }
    }


}
