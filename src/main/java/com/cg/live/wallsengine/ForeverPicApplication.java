/*
 * Sets up analytics and ad SDKs when the app starts, and holds static state that screens share to
 * decide when ads may appear. Server settings come through getExtras, which falls back to a new
 * Extras on failure; the static helpers reach them through the static instance assigned in
 * onCreate. Download ads take two steps: showDownloadAd checks its gates and starts loading a
 * GreedyGame or IronSource interstitial, then showDownloadAdAndFinish shows whichever one is ready
 * or finishes the activity at once. Allow and block lists of package names are kept in preferences
 * as quoted, comma-joined strings, and syncUserData uploads them.
 */
package com.cg.live.wallsengine;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import app.ads.CustomAdsHelper;
import app.ads.interstitial.InterstitialManager;
import app.ads.interstitial.InterstitialCallback;
import ads.nativeads.NativeAdManager;

import com.cg.live.wallsengine.PkgModel.Extras;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import app.wallpaper.InterstitialAdListener;
import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import wallpaper.storage.AppPrefs;
import app.wallpaper.api.UserDataUploadRequest;
import app.util.AdWrapper;
import app.util.Analytics;
import core.wallpaper.app.main.util.SessionManager;
import app.util.WallpaperUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import java.util.Calendar;

public class ForeverPicApplication extends MultiDexApplication {

	/**
	 * Run when the GreedyGame download interstitial closes or fails to show;
	 * showDownloadAdAndFinish sets it to finish the activity at that moment.
	 */
	public static interface DismissCallback {
		void onDismissed();
	}
	
	public FirebaseAnalytics firebaseAnalytics;

	public static CustomAppOpenManager appOpenManager;

	/**
	 * Cached setting where -1 means not yet read from preferences; isFourkResizeEnabled loads it
	 * lazily.
	 */
	public static int fourkResizeState = -1;

	/**
	 * Assigned in onCreate; the static helpers read server settings and preferences through it.
	 */
	public static ForeverPicApplication instance;
	public static boolean appStateFlag;
	public SessionManager sessionManager;
	public static Context appContext;
	public int resumeCount;
	public boolean adStateFlag;

	public static boolean isHomeRunning;
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public int maxClickCount = 4;
	/**
	 * Set once a download ad is shown; while it is set, showDownloadAd counts clicks in
	 * downloadClickCount and returns early until the fourth click.
	 */
	public static boolean isDownloadAdDisplayed = false;
	public static int downloadClickCount = 0;
	public GGInterstitialAd downloadInterstitial = null;
	/**
	 * Blocks a second load while one is running; the GreedyGame listener clears it when the load
	 * succeeds or fails.
	 */
	public static boolean isDownloadAdLoading = false;
	/**
	 * Marks that a download ad was requested; showDownloadAdAndFinish clears it before showing, so
	 * each request is shown at most once.
	 */
	public static boolean isDownloadAdRequested = false;
	public  AppPrefs preferences;
	public int sendDataCounter;
	public com.android.installreferrer.api.InstallReferrerClient appOpenAdsLoader;
	public static boolean isAdPending;
	public boolean isPending;
	
	
	public DismissCallback closeCallback;

	/**
	 * True when the shared click count is within two of the server frequency count. For example, a
	 * server count of 5 with 3 clicks gives 2, so it returns true. A missing or non-numeric value
	 * returns false.
	 */
	public boolean isAdFrequencyNearLimit() {
		try {
			int server_val = Integer.parseInt(getExtras().getAdFreqCount());
			if (server_val - CustomAdsHelper.clickCount <= 2) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Any failure, such as user info not yet being loaded, yields a new Extras, so callers always
	 * get an object back.
	 */
	public Extras getExtras() {
		try {
			return UserCheckManager.getInstance(appContext).userInfo.getExtra();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Extras();
	}

    /**
     * Ads are on only when the disable flag is "0", ignoring case; any other value, a null value
     * or a missing instance reads as off.
     */
    public static boolean areAdsEnabled() {
        try {
            if (instance.getExtras().getAdDisable().equalsIgnoreCase("0")) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

	public static boolean isGreedyGameSdkReady(){
		return GreedyGameAds.isSdkInitialized();
	}

	/**
	 * Any exception, including a null instance, reads as false.
	 */
	public static boolean shouldLoadNativeAdsInSplash() {
		try {
			return instance.getExtras().isNeedToLoadNativeAdsInSplash();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean shouldUninstallPreviousApp() {
		try {
			return instance.getExtras().isNeedToUninstallPreviousApp();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Starts loading a download interstitial but never shows it. The gates run in order: a live
	 * activity, the post-display cooldown, ads enabled, download ad enabled, at least one recorded
	 * click, no load in progress, and a store install. Server type 1 picks GreedyGame and type 2
	 * picks IronSource; any other type clears the loading flag and loads nothing.
	 */
	public static void showDownloadAd(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			Log.i("Application","DownloadAd Ads : Return");
			return;
		}

		// After a download ad was shown, the next clicks are skipped until the counter reaches 4
		if (isDownloadAdDisplayed) {

			downloadClickCount++;
			Log.i("Application","DownloadAd download_click_count: "+downloadClickCount);
			Log.i("Application","DownloadAd Ads Displayed : "+isDownloadAdDisplayed);


			// Example: after a display, clicks 1 to 3 return here, and the fourth click resets
			// both the counter and the flag, then falls through to the gates below.
			if (downloadClickCount == 4) {
				downloadClickCount = 0;
				isDownloadAdDisplayed = false;
				Log.i("Application","DownloadAd Ads Displayed CHanged : "+isDownloadAdDisplayed);
			} else {
				return;
			}
		}

		Log.i("Application","DownloadAd Ads Displayed : "+isDownloadAdDisplayed);

		try {
			if (!areAdsEnabled()) {
				return;
			}
		} catch (Exception ignored) {
		}
		
		// A failure while reading the flag lets the flow continue; only an explicit false stops
		// it.
		try {
			if (!instance.getExtras().isDownloadAdEnable()) {
				Log.i("Application","DownloadAd Enable :: false");
				return;
			} else {
				Log.i("Application","DownloadAd Enable :: true");
			}
		} catch (Exception e) {

		}
		
		if (instance != null) {

			// server_count is only logged; the gate below depends only on whether any click has
			// been counted.
			int server_count = -1;
			try {
				server_count = Integer.parseInt(instance.getExtras().getAdFreqCount());
			} catch (NumberFormatException e) {
			}
			Log.i("Application","DownloadAd ClickCount:" + CustomAdsHelper.clickCount+" :: server_count:" + server_count);
			
			if (CustomAdsHelper.clickCount == 0){
				Log.i("Application","DownloadAd return");
				return;
			}

			Log.i("Application","DownloadAd userClickCount : " + CustomAdsHelper.clickCount);

		}

		if (isDownloadAdLoading) {
			Log.i("Application","DownloadAd Loading Ads");
			return;
		}

		// Installs that did not come from the store never load a download ad.
		boolean isFromStore = WallpaperUtils.isStoreVersion(instance.getApplicationContext());

		Log.i("Application","FromGooglePlayStore :: " + isFromStore);
		if (!isFromStore) {
			return;
		}

		if (instance != null) {
			// Both flags are set before the type is chosen, so an unknown type clears
			// isDownloadAdLoading but leaves isDownloadAdRequested set.
			isDownloadAdLoading = true;
			isDownloadAdRequested = true;

			int type = instance.getExtras().getAdTypeForDownload();

			if (type == 1) {
				Analytics.logEvent("Downlaod Ad", "download_GG_ads", "onAdRequest");
				loadGGInterstitial(activity);
			} else if (type == 2) {
				Analytics.logEvent("Downlaod Ad", "download_IS_ads", "onAdRequest");
				// Installs a fresh listener for this activity, then replaces any earlier
				// IronSource interstitial listener with one bound to the manager.
				InterstitialManager.getInstance(activity.getApplicationContext()).ad = new InterstitialAdListener(activity);
				InterstitialManager manager = InterstitialManager.getInstance(activity.getApplicationContext());
				try {
					IronSource.removeInterstitialListener();
				} catch (Exception | Error ignored) {
				}
				IronSource.setInterstitialListener(new InterstitialCallback(manager));
				// If an ad is already cached, its loaded callback fires directly instead of a new
				// load being requested.
				if (IronSource.isInterstitialReady()) {
					AdWrapper listener = manager.ad;
					if (listener != null) {
						((InterstitialAdListener) listener).onAdLoaded();
					}
				} else {
					IronSource.loadInterstitial();
				}
			} else {
				isDownloadAdLoading = false;
			}

			Log.i("Application","DownloadAd Loading Ads");
			Log.i("FB Interstitial" ,"FB Interstitial Loading");

		}
	}

	/**
	 * Reads the stored value once and caches it. Unset (-1) and 1 both mean enabled, so only
	 * another stored value, such as 0, disables it. While instance is null nothing is read, and
	 * later calls try again.
	 */
	public static boolean isFourkResizeEnabled() {
		if (fourkResizeState == -1) {
			try {
				if (instance != null) {
					fourkResizeState =  AppPrefs.getInstance(instance).prefs.getInt("fourk_resize_bitmap", -1);
				}
			} catch (Exception e) {
			}
		}
		return fourkResizeState == -1 || fourkResizeState == 1;
	}


	/**
	 * Hides native ads once the stored native-ad click count reaches the server limit, and a limit
	 * of 0 means no limit. Example: limit 3 with a stored "3" returns false, while a stored "2"
	 * returns true. A count that cannot be parsed counts as 0, and any other failure returns true.
	 */
	public static boolean canShowNativeAd() {
		try {
			if (instance == null) {
				return false;
			}
			int maxId = instance.getExtras().getCount_native_disable_after_ad_click();
			if (maxId == 0) {
				return true;
			}
			AppPrefs prefs = instance.preferences;
			int current = 0;
			try {
				String strVal = prefs.prefs.getString("native_ad_click", "0");
				current = Integer.parseInt(WallpaperUtils.isEmptyString(strVal) ? "0" : strVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (current >= maxId) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Stores the target intent and finish flag on the helper first, so redirectToScreen knows
	 * where to go whether or not an ad is shown. The loaded ad is shown only when the time or
	 * click threshold is met; otherwise a click is counted and the app redirects at once.
	 */
	public static void showInterstitial(final Activity activity,Intent intent,boolean finishOnRedirect) {
		CustomAdsHelper.getInstance(activity);
		CustomAdsHelper.getInstance(activity).activity = activity;
		CustomAdsHelper.getInstance(activity).pendingIntent=intent;
		CustomAdsHelper.getInstance(activity).reloadPending = true;
		CustomAdsHelper.getInstance(activity).finishOnRedirect = finishOnRedirect;
		Log.i("CustomAdsHelper ", "CustomAdsHelper " + " showInterstitial Method Called");

		boolean showAd = CustomAdsHelper.getInstance(activity).isAdLoaded();

		if (showAd) {
			long timeDiff = Calendar.getInstance().getTimeInMillis();
			// openDelay stays true while no ad click time is recorded, so the first loaded ad is
			// not shown here; a click is counted instead.
			boolean openDelay = true;

			// The ad is shown once the server's time interval or click count is reached
			if (CustomAdsHelper.lastAdClickTime != 0) {
				int maxTime;
				int maxClicks;
				try {
					maxTime = Integer.parseInt(UserCheckManager.getInstance(instance).userInfo.getExtra().getAdFreqTime());
					maxClicks = Integer.parseInt(UserCheckManager.getInstance(instance).userInfo.getExtra().getAdFreqCount());
				} catch (Exception e) {
					e.printStackTrace();
					// Defaults used when the server values are missing or not numbers: 30000 ms
					// and 3 clicks.
					maxTime = 30000;
					maxClicks = 3;
				}

				Log.i("CustomAdsHelper ", "CustomAdsHelper " + " click_count::" +CustomAdsHelper.clickCount+" / "+maxClicks);
				Log.i("CustomAdsHelper ","CustomAdsHelper " + " Interval ::"+(timeDiff - CustomAdsHelper.lastAdClickTime)+" / "+maxTime);
				Log.i("AdsAdmob", "AdClickInterval:"+maxClicks +" : AdTimeInterval:"+maxTime);
				// Example with the defaults: 31000 ms since the last ad shows it even after 1
				// click, and 10000 ms with 3 clicks also shows it.
				if ((timeDiff - CustomAdsHelper.lastAdClickTime > maxTime) || CustomAdsHelper.clickCount >= maxClicks) {
					openDelay = false;
				}

			}
			if (!openDelay) {
				CustomAdsHelper.getInstance(activity).adCountInSession++;
				CustomAdsHelper.getInstance(activity).showAd(activity);	
				return;
			}
			
			
		}
		
		// Clicks are counted only while an ad is loaded, which feeds the click threshold above.
		if(CustomAdsHelper.getInstance(activity).isAdLoaded()){
			CustomAdsHelper.increaseClick();
		}
		CustomAdsHelper.getInstance(activity).redirectToScreen(false);
	}
	
	
	/**
	 * Uploads user data on every Nth call, where N is the server send-data count. N defaults to 5
	 * when the value is 0 or not a number. With N=3, sync runs on calls 3, 6, 9 and so on. The
	 * counter is held only in memory.
	 */
	public void trackSendDataClick() {
		int count = 5;
		try {
			count = Integer.parseInt(getExtras().getSend_data_click_count());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (count == 0) {
			count = 5;
		}
		sendDataCounter++;
		if (sendDataCounter >= count) {
			sendDataCounter = 0;
			instance.syncUserData();
		}
	}
	/**
	 * Creates a new GreedyGame interstitial for the stored download unit id and starts loading it;
	 * when the SDK is not initialized it only clears the loading flag. A load success or failure
	 * clears isDownloadAdLoading, and a close or a show failure runs closeCallback.
	 */
	public static void loadGGInterstitial(Activity activity) {
		if (instance == null || !isGreedyGameSdkReady()) {
			isDownloadAdLoading = false;
			return;
		}
		String unitId = AppPrefs.getInstance(activity).getString("sdx_Interstitial_Download_ID");
		instance.downloadInterstitial = new GGInterstitialAd(activity, unitId);
		if(instance.downloadInterstitial != null && !instance.downloadInterstitial.isAdLoaded()) {
			instance.downloadInterstitial.setListener(new com.greedygame.core.interstitial.general.GGInterstitialEventsListener() {
				@Override
				public void onAdLoadFailed(com.greedygame.core.models.general.AdErrors adErrorInfo) {
					try {
						String errorString = adErrorInfo.toString();
						if (WallpaperUtils.isEmptyString(errorString)) {
							errorString = "Error Not Received";
						}
						Analytics.logEvent("Downlaod Ad", "download_GG_ads", "onAdFail " + errorString);
						Log.i("Application", "GG DownloadAd InterstitialFailed " + errorString);
						Log.i("FB" , "GG DownloadAd InterstitialFailed::" + errorString);
					} catch (Exception e) {
					}

					isDownloadAdLoading = false;
				}

				@Override
				public void onAdShowFailed() {
					Analytics.logEvent("Downlaod Ad", "download_GG_ads", "onAdOpenFail");
					if (instance != null && instance.closeCallback != null) {
						instance.closeCallback.onDismissed();
					}
				}

				@Override
				public void onAdClosed() {
					Log.i("GG", "GG DownloadAd InterstitialDismissed");

					if (instance != null && instance.closeCallback != null) {
						instance.closeCallback.onDismissed();
					}
				}

				@Override
				public void onAdLoaded() {
					Analytics.logEvent("Downlaod Ad", "download_GG_ads", "onAdLoaded");
					Log.i("Application", "GG DownloadAd onAdLoaded");

					isDownloadAdLoading = false;
					Log.i("GG", "GG DownloadAd InterstitialLoaded");
				}

				@Override
				public void onAdOpened() {
					Log.i("Application", "GG DownloadAd onAdOpen");
					Analytics.logEvent("Downlaod Ad", "download_GG_ads", "onAdOpen");
				}

			});
			instance.downloadInterstitial.loadAd();
		}
	}

	/**
	 * Builds a comma-separated list of single-quoted names, for example 'a' and then 'a','b'. The
	 * quoted contains check skips duplicates, and errors are swallowed.
	 */
	public static void addPackageToBlockList(Context context, String pckName) {
		try {
			AppPrefs prefs = AppPrefs.getInstance(context);
			if (prefs.getBlockList().equalsIgnoreCase("")) {
				prefs.setBlockList("'" + pckName + "'");
			} else if (!prefs.getBlockList().contains("'" + pckName + "'")) {
				prefs.setBlockList(prefs.getBlockList() + "," + "'" + pckName + "'");
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Same format and duplicate rule as the block list.
	 */
	public static void addPackageToAllowList(Context context, String pckName) {
		try {
			AppPrefs prefs = AppPrefs.getInstance(context);
			if (prefs.getAllowList().equalsIgnoreCase("")) {
				prefs.setAllowList("'" + pckName + "'");
			} else if (!prefs.getAllowList().contains("'" + pckName + "'")) {
				prefs.setAllowList(prefs.getAllowList() + "," + "'" + pckName + "'");
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Shows whichever download ad is ready, checking GreedyGame first; showing one resets the
	 * shared click count and starts the cooldown. With no ready ad the activity finishes at once.
	 * The method returns without finishing when the activity is already finishing or HomeActivity
	 * is not alive.
	 */
	public static void showDownloadAdAndFinish(final Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		
		if (HomeActivity.instance == null || HomeActivity.instance.isFinishing()) {
			return;
		}

		if (isDownloadAdRequested && instance != null && instance.downloadInterstitial != null && instance.downloadInterstitial.isAdLoaded()) {
			isDownloadAdRequested = false;
			// The activity is finished from the callback rather than here, so it stays open while
			// the GreedyGame ad is on screen.
			instance.closeCallback = new  ForeverPicApplication.DismissCallback() {
				@Override
				public void onDismissed() {
					activity.finish();
				}
			};

			CustomAdsHelper.clickCount = 0;
			isDownloadAdDisplayed = true;
			instance.downloadInterstitial.show(activity);
			return;
		} else if (isDownloadAdRequested && InterstitialManager.instance != null && IronSource.isInterstitialReady()) {
			isDownloadAdRequested = false;

			instance.closeCallback = new  ForeverPicApplication.DismissCallback() {
				@Override
				public void onDismissed() {
					activity.finish();
				}
			};

			CustomAdsHelper.clickCount = 0;
			isDownloadAdDisplayed = true;
			// Installs a listener only when the manager has none.
			if (InterstitialManager.instance.ad == null) {
				InterstitialManager.getInstance(activity.getApplicationContext()).ad = new InterstitialAdListener(activity);
			}

			if (IronSource.isInterstitialReady()) {
				IronSource.showInterstitial();
			}

			return;

		} else {
			activity.finish();
		}


	}

	/**
	 * Any exception or error reads as disabled.
	 */
	public boolean isWallSetScreenSizeEnabled() {
		try {
			return getExtras().isWallSetScreenSize();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isDoubleBlurryEnabled() {
		try {
			return getExtras().isDoubleBlurryEnable();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	/**
	 * Uploads the stored user id, token, allow list, email, pending message and block list, and
	 * only when the allow list is non-empty. A success status clears every sent field except the
	 * user id, so the same data is not sent again; on any error everything stays stored for the
	 * next try.
	 */
	public void syncUserData() {
		if (WallpaperUtils.isEmptyString(preferences.getAllowList())) {
			return;
		}
		PurchaseService subscribeService = new PurchaseService(appContext);
		String userid = preferences.getUserId();
		String devicetoken = preferences.getDeviceToken();

		String purchasedlist = preferences.getAllowList();
		String email = preferences.getEmail();
		String pendingMsg = preferences.prefs.getString(preferences.pendingMessageKey, "");
		String blocklist = preferences.getBlockList();
		subscribeService.callback = new ApiRequest.ApiCallback() {
			@Override
			public void onError(final WebServiceError error) {
			}

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onResult(final IModel result, final int requestcode) {
				try {
					final IModelBase base = (IModelBase) result;
					if (base != null && base.getStatus()) {  // sending successful
						preferences.setAllowList("");
						preferences.setDeviceToken("");
						preferences.setBlockList("");
						preferences.setEmail("");
						// commit writes synchronously, so the cleared message is saved before the
						// callback returns.
						preferences.prefs.edit().putString(preferences.pendingMessageKey, "").commit();
					}
				}catch (Exception e){
					e.printStackTrace();
				}catch (Error error){
					error.printStackTrace();
				}


			}
		};

		UserDataUploadRequest requestss = new UserDataUploadRequest(
				subscribeService.context, userid, devicetoken, purchasedlist, email,pendingMsg, blocklist, subscribeService);
		// The request code is passed on to onResult, but the callback here does not check it.
		requestss.requestCode = 111;
		requestss.execute();
	}

	/**
	 * appContext and instance are assigned before preferences and the ad SDKs are set up, because
	 * getExtras, the static helpers and AppPrefs depend on them.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Secondary processes need their own WebView data directory
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
				String processName = WallpaperUtils.getCurrentProcessName(this);
				if (!getPackageName().equals(processName)) {
					// Must be called before any WebView is used in this process.
					WebView.setDataDirectorySuffix(processName);
				}
			}
		} catch (Exception ignored) {
		}


		appContext = getApplicationContext();
		
		this.sessionManager = new SessionManager(this);
		
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// appContext is replaced with a themed wrapper, so anything inflated from it uses
		// AppTheme.
		appContext = new androidx.appcompat.view.ContextThemeWrapper(this, R.style.AppTheme);
		instance = this;
		String flurryAgentKey = "YOUR_FLURRY_API_KEY";
		new FlurryAgent.Builder()
				.withLogEnabled(false)
				.build(this, flurryAgentKey);
		preferences = AppPrefs.getInstance(appContext);

		// An empty VM policy turns off every VM-level StrictMode check.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.build());

		if (NativeAdManager.instance == null) {
			NativeAdManager.instance = new NativeAdManager(this);
		}

		MobileAds.initialize( this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		appOpenManager = new CustomAppOpenManager(this);

		// GreedyGame is initialized only when the SDK reports that it is not ready yet.
		if(!ForeverPicApplication.isGreedyGameSdkReady()) {
			Log.i("GreedyGameAds", "SDKx :: Started");
			AppConfig mAppConfig = new AppConfig.Builder(this.getApplicationContext())
					.withAppId("YOUR_GREEDYGAME_APP_ID")
					.enableFacebookAds(true)
					.build();

			com.greedygame.core.interfaces.GreedyGameAdsEventsListener mInitListener = new com.greedygame.core.interfaces.GreedyGameAdsEventsListener() {
				@Override
				public void onInitFailed(com.greedygame.core.models.general.InitErrors initErrorInfo) {
					Log.i("GreedyGameAds", "SDKx :: initErrors :: " + initErrorInfo.toString());
				}

				@Override
				public void onInitSuccess() {
					Log.i("GreedyGameAds", "SDKx :: InitSuccess");
				}
			};

			GreedyGameAds.initWith(mAppConfig, mInitListener);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	public void incrementResumeCount() {
		resumeCount++;
	}
}
