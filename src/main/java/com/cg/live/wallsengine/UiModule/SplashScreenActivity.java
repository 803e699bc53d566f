/*
 * Runs the launch screen: it resets ad, wake-lock and display state, shows either a dated event
 * image or a stored splash image, and then waits for events from dispatcher 3. handle() answers id
 * 8 by starting the user check and id 3 by doing most of the work. For id 3 it caches server
 * settings, checks for a forced update, fetches categories when the cached response lacks them,
 * may open the intro, and starts the splash ad with a timeout. Leaving for HomeActivity goes
 * through proceedToNextScreen, which several callers reach. That method relies on the shared flags
 * introStarted, skipRequested, categoriesLoaded, splashReady, launched, adRequested and isPaused.
 */
package com.cg.live.wallsengine.UiModule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cg.live.wallsengine.ForeverPicApplication;
import app.wallpaper.BaseActivity2;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.ReferrerCallback;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;
import app.wallpaper.api.CategoryInfoRequest;
import event.dispatch.DispatcherRegistry;
import event.dispatch.EventHandler;
import app.executor.ApiRequest;
import app.splash.AdLoadListener;
import app.splash.CloseClickListener;
import app.splash.FinishClickListener;
import app.splash.ProceedClickListener;
import app.splash.ProgressAnimTask;
import app.splash.RestartClickListener;
import app.splash.ServiceCallback;
import app.splash.ShowIntroTask;
import app.splash.TimeoutRedirectTask;
import wallpaper.storage.AppPrefs;
import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import app.util.AdNetworkInitListener;
import app.util.AlertDialogBuilder;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.ForceUpdateDialog;
import app.util.WallpaperUtils;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ads.CustomAdsHelper;
import app.ads.interstitial.InterstitialManager;
import ads.nativeads.NativeAdManager;

public class SplashScreenActivity extends AppCompatActivity implements EventHandler {

    /**
     * Starts true and nothing shown here changes it; the skip path of proceedToNextScreen stops
     * while it is false.
     */
    public boolean splashReady = true;
    /**
     * Set just before the move to the next screen is attempted, so every later call to
     * proceedToNextScreen returns at once, even when the server dialog appears instead.
     */
    public boolean launched = false;
    /**
     * Kept by onPause and onResume; proceedToNextScreen reads it so an ad that loads while the
     * screen is hidden is not shown.
     */
    public boolean isPaused = false;
    /**
     * Set when an ad became ready during a pause; onResume clears it and calls proceedToNextScreen
     * again, which then takes the skip path.
     */
    public boolean pendingProceed = false;
    /**
     * Set the first time a loaded ad is handled in proceedToNextScreen, so later calls do not show
     * the ad a second time.
     */
    public boolean adRequested = false;

    public ProgressBar progressBar;
    public ObjectAnimator progressAnimator;
    public TextView almostThereText;
    public PowerManager.WakeLock wakeLock;
    public String updateRedirectLink;
    public AppPrefs prefs;
    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper; the ad
     * timeout is posted and removed through it.
     */
    public Handler handler = new Handler();
    /**
     * True while the intro activity is open; proceedToNextScreen returns at once while it is set,
     * so the splash cannot leave underneath the intro.
     */
    public boolean introStarted = false;

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the activity is started. A RESULT_OK result posts ShowIntroTask unless the activity is
     * finishing; a cancel or any other result asks the user whether to continue.
     */
    public ActivityResultLauncher<Intent> introLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        if (!isFinishing()) {
                            handler.post(new ShowIntroTask(new IntroHolder(SplashScreenActivity.this)));
                        }
                    } else {
                        showContinueDialog(SplashScreenActivity.this);
                    }
                }
            });

    /**
     * Kept in a field so both button listeners can dismiss the same dialog they belong to.
     */
    public ForceUpdateDialog updateDialog;
    /**
     * Makes onAdTimeout act only once, whether it is reached from the posted runnable or from
     * another caller.
     */
    public boolean timeoutFired = false;

    /**
     * Static and set in onCreate to true only when no user id is stored; logSplashEventOnce does
     * nothing while it is false.
     */
    public static boolean isSessionValid;

    public boolean skipRequested = false;
    /**
     * Becomes true here only when the cached category response already holds both category lists;
     * proceedToNextScreen waits on it in both of its paths.
     */
    public boolean categoriesLoaded;
    /**
     * The skip control; it is faded in when a loaded ad is about to be shown, and a tap on it
     * requests the skip path.
     */
    public View skipLayout;


    @Override
    public void onBackPressed() {
        // Logs the back press before the default handling finishes the activity.
        Analytics.logEvent("Splash_Ad_New", "Action", "OnBackPress");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen window feature is requested before super.onCreate and setContentView,
        // because window features cannot be requested once content has been set.
        WallpaperUtils.requestFullscreenFeature(this);
        super.onCreate(savedInstanceState);
        ForeverPicApplication.isAdPending = false;
        // Keeps the screen on only while this window is visible; the partial wake lock below keeps
        // the CPU awake.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WallpaperUtils.internalCacheDir = null;
        WallpaperUtils.externalFilesDir = null;
        WallpaperUtils.getCacheDirectory();
        WallpaperUtils.getExternalFilesPath();
        try {
            PowerManager mgr = (PowerManager) SplashScreenActivity.this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock with no timeout. It is released in onPause and taken again in
            // onResume, and the try in onDestroy also covers a failed acquisition that left wakeLock null.
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "4K Wallpapers:PARTIAL WAKE LOCK");
            wakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntegrationHelper.validateIntegration(this);

        try {
            //For Legacy
            File oldFolder = new File(Environment.getExternalStorageDirectory(), "4EverPics");
            if (oldFolder.exists()) {
                File newFolder = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appName);
                if (oldFolder.renameTo(newFolder)) {
                    if (ForeverPicApplication.instance != null) {
                        WallpaperUtils.scanMediaFile(ForeverPicApplication.instance, newFolder.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WallpaperUtils.moveOldFilesToPictures();

        prefs = AppPrefs.getInstance(SplashScreenActivity.this);
        // The flag is recomputed from measured heights. Real height 2400 minus usable height 2280
        // gives 120: that exceeds 10, so the flag becomes true, and it exceeds 20, so 120 is
        // stored. A difference of 15 still sets the flag but stores 0.
        boolean navigationBar = WallpaperUtils.isNavigationBarAvailable(this);
        if (navigationBar) {
            // Returns 0 if the reflective lookup fails. The difference then goes negative, so no
            // navigation bar is recorded and the screen-size check below fails.
            int _ScreenHeight = SplashScreenActivity.getRealScreenHeight(this);
            DisplayMetrics dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            int ScreenHeight = dm.heightPixels;
            int _navigation_bar_height = _ScreenHeight - ScreenHeight;

            if (_navigation_bar_height > 10) {
                navigationBar = true;
            } else {
                navigationBar = false;
            }
            if (_navigation_bar_height > 20) {
                prefs.prefs.edit().putInt("NavigationbarHeight", _navigation_bar_height).commit();
            } else {
                prefs.prefs.edit().putInt("NavigationbarHeight", 0).commit();
            }

            int screen_width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            // Stores the screen size only for plausible portrait values: width above 50, height
            // above 100 and height greater than width.
            if (screen_width > 50 && _ScreenHeight > 100 && _ScreenHeight > screen_width) {
                prefs.prefs.edit().putInt("PRE_SCREEN_HEIGHT", _ScreenHeight).commit();
                prefs.prefs.edit().putInt("PRE_SCREEN_WIDTH", screen_width).commit();
            }
        }
        prefs.prefs.edit().putBoolean("HasNavigationbar", navigationBar).commit();

        CustomAdsHelper.clearState();
        // True means prefs hold no user id yet, which gates the one-time analytics events in
        // logSplashEventOnce.
        isSessionValid = WallpaperUtils.isEmptyString(prefs.getUserId());

        ForeverPicApplication.fourkResizeState = -1;
        ForeverPicApplication.isDownloadAdDisplayed = false;

        // reset the ad managers for a fresh session
        NativeAdManager nativeAdManager = NativeAdManager.instance;
        if (nativeAdManager != null) {
            nativeAdManager.adsType = 0;
            nativeAdManager.loading = false;
        }
        NativeAdManager.cachedShowCount = -1;
        NativeAdManager.cachedFrequencyCount = -1;
        Context appContext = getApplicationContext();
        // The manager is created with the application context so it does not hold on to this
        // activity after it finishes.
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager(appContext);
        }
        // The old interstitial manager loses its listener and its ad and is then dropped.
        // getInstance builds a fresh one, and the listener and ad are cleared again on that one
        // before IronSource is initialised. Error is caught as well as Exception, so a failure
        // here does not end onCreate.
        if (InterstitialManager.instance != null) {
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error e) {
            }
            try {
                if (InterstitialManager.instance != null) {
                    InterstitialManager.instance.ad = null;
                }
            } catch (Exception | Error e) {
            }
            InterstitialManager.instance = null;
        }
        InterstitialManager.getInstance(getApplicationContext());
        try {
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {
        }
        try {
            if (InterstitialManager.instance != null) {
                InterstitialManager.instance.ad = null;
            }
        } catch (Exception | Error e) {
        }
        // Only the interstitial ad unit is initialised here.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);

        setContentView(R.layout.activity_splash);
        WallpaperUtils.adjustBottomBar(this);
        progressBar = findViewById(R.id.pbSplash);
        almostThereText = (TextView) findViewById(R.id.tvAlmostThere);
        // Made visible but fully transparent, so it takes up its place in the layout while it
        // cannot yet be seen.
        almostThereText.setVisibility(View.VISIBLE);
        almostThereText.setAlpha(0.0f);

        Context context = getApplicationContext();
        // Audience Network is initialised only if no earlier launch in this process has already
        // done it.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdNetworkInitListener())
                    .initialize();
        }

        // This code checks the date. if the date changes then we will reset the preferences
        String STORE_OPEN_DATE = prefs.getString("LAST_APP_OPEN_DATE");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String todaysDate = df.format(c.getTime());
        // The stored date is compared as a month/day/year string, so the first launch of each
        // calendar day, or a launch with no stored date, runs prefs.clear() and records today.
        // Other launches on the same day leave prefs untouched.
        if (WallpaperUtils.isEmptyString(STORE_OPEN_DATE)) {
            prefs.clear();
            prefs.putString("LAST_APP_OPEN_DATE", todaysDate);
        } else {
            if (!todaysDate.equals(STORE_OPEN_DATE)) {
                prefs.clear();
                prefs.putString("LAST_APP_OPEN_DATE", todaysDate);
            }
        }

        // Used only when no event image is shown; it ends up holding the path of the default
        // splash image.
        final StringBuilder path = new StringBuilder();

        boolean splashFolder = false;
        ImageView ivSplash = (ImageView) findViewById(R.id.img);

        String splashDir = WallpaperUtils.getEventsDir();
        File eventsFolder = new File(splashDir);
        if (eventsFolder.isDirectory()) {
            String[] files = eventsFolder.list();
            if (files.length > 0) {
                String today = null;
                File eventFile = null;
                try {
                    // Only the first entry returned by listFiles is examined, and File.listFiles
                    // gives no order, so with several files which one is used is not fixed.
                    eventFile = eventsFolder.listFiles()[0];
                    String fileDate = eventFile.getName();
                    // The part of the name before the first dot must be a dd-MM-yyyy date; a name
                    // that starts with a dot leaves an empty string and takes the delete branch.
                    if (eventFile.getName().contains(".")) {
                        fileDate = eventFile.getName().substring(0, eventFile.getName().indexOf("."));
                    }
                    boolean shouldDelete = false;
                    Calendar calendar = Calendar.getInstance();
                    Date date = calendar.getTime();
                    SimpleDateFormat toDateParse = new SimpleDateFormat("dd-MM-yyyy");
                    today = toDateParse.format(date);
                    System.out.println("Today : " + today);

                    if (!TextUtils.isEmpty(fileDate)) {
                        SimpleDateFormat fromDateParse = new SimpleDateFormat("dd-MM-yyyy");

                        try {
                            Date fileDateObject = fromDateParse.parse(fileDate);
                            // The parsed date is midnight at the start of that day, so the file is
                            // kept only while the current time is not after it. If parsing fails,
                            // shouldDelete stays false and the image is still shown.
                            shouldDelete = new Date().after(fileDateObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        shouldDelete = true;
                    }
                    // Deletes the whole events directory, then the file itself, and empties
                    // splash_msg so no stale event text is shown on a later launch.
                    if (shouldDelete) {
                        try {
                            File eventsDir = new File(WallpaperUtils.getEventsDir());
                            WallpaperUtils.deleteRecursively(eventsDir);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        prefs.putString("splash_msg", "");
                        try {
                            if (eventFile.exists())
                                eventFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Marks that an event image is in use, which skips loading the default
                        // splash below.
                        splashFolder = true;
                        try {
                            showSplashMessage(eventFile.getName());
                            loadSplashImage(eventFile, ivSplash);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        // If the splash path is a directory, the first file in it is used. For an empty directory
        // the path is cleared first and then the index throws; the empty path does not exist, so
        // the bundled ic_splash image is shown.
        if (!splashFolder) {
            path.append(WallpaperUtils.getSplashDir()).append("/").append("splash");
            try {
                File eventsFolderNew = new File(WallpaperUtils.getSplashDir() + "/" + "splash");
                if (eventsFolderNew.isDirectory()) {
                    path.setLength(0);
                    path.append(eventsFolderNew.listFiles()[0].getAbsolutePath());
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            File splashFile = new File(path.toString());
            if (splashFile.exists()) {
                loadSplashImage(splashFile, ivSplash);
            } else {
                ivSplash.setImageResource(R.mipmap.ic_splash);
            }
        }

        // Registers for events dispatched on channel 3, with 1000 passed alongside. onDestroy
        // unregisters the activity, and handle() is the method that receives the events.
        DispatcherRegistry.getInstance().getDispatcher(3).register(SplashScreenActivity.this, 1000);
        if (WallpaperUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            AppPrefs appPrefs = AppPrefs.getInstance(this);
            boolean referrerSendStatus = appPrefs.prefs.getBoolean("REFERER_SEND", false);
            // The install referrer is fetched only when none is stored or it has not been marked
            // as sent; otherwise the user check starts right away.
            if (TextUtils.isEmpty(appPrefs.getReferrer()) || !referrerSendStatus) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Runs on a worker thread, and only after it returns does the code move to
                        // the UI thread to deal with the referrer.
                        WallpaperUtils.getAdvertisingId(SplashScreenActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ForeverPicApplication application = ForeverPicApplication.instance;
                                try {
                                    application.preferences = AppPrefs.getInstance(ForeverPicApplication.appContext);
                                    // If the referrer has already been sent, dispatching id 8
                                    // leads to handle(), which starts the user check. Otherwise a
                                    // referrer connection is opened with ReferrerCallback. Any
                                    // exception also dispatches id 8, so the check is not skipped.
                                    if (application.preferences.prefs.getBoolean("REFERER_SEND", false)) {
                                        DispatcherRegistry.getInstance().getDispatcher(3).dispatch(8, null);
                                    } else {
                                        application.appOpenAdsLoader = com.android.installreferrer.api.InstallReferrerClient.newBuilder(application).build();
                                        application.appOpenAdsLoader.startConnection(new ReferrerCallback(application));
                                    }
                                } catch (Exception e) {
                                    DispatcherRegistry.getInstance().getDispatcher(3).dispatch(8, null);
                                }
                            }
                        });
                    }
                }.start();
            } else {
                UserCheckManager checkManager = UserCheckManager.getInstance(getApplicationContext());
                WallpaperUtils.getDeviceId();
                checkManager.checkUser();
            }

        } else {
            // Without a network no user check is started, so the splash stays until RE-TRY is
            // pressed; the dialog cannot be dismissed any other way.
            AlertDialogBuilder confirmationDailog = new AlertDialogBuilder(SplashScreenActivity.this);
            confirmationDailog.setTitle("Internet error");
            confirmationDailog.setMessage("Please connect with your internet or wifi and Click on 'RE-TRY'");
            confirmationDailog.setPositiveButton("RE-TRY", new RestartClickListener(this));
            confirmationDailog.setCancelable(false);
            confirmationDailog.setCanceledOnTouchOutside(false);
            confirmationDailog.setView(null);
            confirmationDailog.show();
        }
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        // Shown as "v1.0" if reading the version name throws.
        String version = "1.0";
        try {
            version = WallpaperUtils.getAppVersionName(SplashScreenActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersion.setText("v" + version);

        skipLayout = findViewById(R.id.llSkip);
        // A tap only requests the skip path; proceedToNextScreen still waits for categories,
        // splashReady and the end of the intro before it leaves.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipRequested = true;
                proceedToNextScreen();
            }
        });

        try {
            // Intro defaults are written on a background thread so onCreate does not wait for
            // them; any exception is dropped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveDefaultIntroSettings(SplashScreenActivity.this);
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending ad timeout and the progress animation so neither runs against a
        // destroyed activity.
        removeTimeoutCallbacks();
        try {
            // Wrapped in try because the lock may be null after a failed acquisition, or already
            // released by onPause; releasing a lock that is not held throws a RuntimeException.
            wakeLock.release();
        } catch (Exception e) {
        }
        // Stops dispatcher 3 from calling handle() on this destroyed activity.
        DispatcherRegistry.getInstance().getDispatcher(3).unregister(SplashScreenActivity.this);
    }

    /**
     * Writes the fixed set of "_temp_intro" defaults on every launch, overwriting earlier values;
     * all of them go out together in one asynchronous apply() at the end.
     */
    public static void saveDefaultIntroSettings(Context context) {
        try {
            AppPrefs prefs = AppPrefs.getInstance(context);
            SharedPreferences.Editor editor = prefs.prefs.edit();

            editor.putInt("bordersize_temp_intro", 35);
            editor.putInt("bordersizelockscreen_temp_intro", 50);

            //Animation Speed
            editor.putInt("cyclespeed_temp_intro", 17);

            editor.putInt("imagevisibilitylocked_temp_intro", 50);
            editor.putInt("radiustop_temp_intro", 50);
            editor.putInt("radiusbottom_temp_intro", 50);
            editor.putInt("selected_color_temp_intro", 0);

            //Notch settings
            editor.putBoolean("enablenotch_temp_intro", false);
            editor.putInt("notchradiusbottom_temp_intro", 50);
            editor.putInt("notchfullnessbottom_temp_intro", 82);
            editor.putInt("notchwidth_temp_intro", 158);
            editor.putInt("notchheight_temp_intro", 80);
            editor.putInt("notchradiustop_temp_intro", 28);

            //Image Visibility
            editor.putInt("imagevisibilityunlocked_temp_intro", 100);
            editor.putBoolean("enableimage_temp_intro", true);
            editor.putInt("imagedesaturationlocked_temp_intro", 0);
            editor.putInt("imagedesaturationunlocked_temp_intro", 0);

            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * The stored message must contain the event file's name. Every "_" plus that name is removed
     * with replaceAll, which treats the name as a regular expression, so a dot in it matches any
     * character. For example, "Sale_event.jpg" with file "event.jpg" shows "Sale", and an empty
     * result hides the text.
     */
    public final void showSplashMessage(String fileName) {
        String message = prefs.getString("splash_msg");
        if (!TextUtils.isEmpty(message)) {
            if (message.contains(fileName)) {
                message = message.replaceAll("_" + fileName, "");
                TextView tvMsg = (TextView) findViewById(R.id.tvMsg);
                if (!WallpaperUtils.isEmptyString(message)) {
                    tvMsg.setText(message);
                    tvMsg.setVisibility(View.VISIBLE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                }
            } else {
                // A message that does not mention the current event file is stale, so it is
                // cleared.
                prefs.putString("splash_msg", "");
            }
        }
    }

    @Override
    public int handle(int id, Object data) {
        int status = 2;
        switch (id) {
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is checked for finishing again between steps, because a
                        // force-update dialog, the app hand-off or a skip can finish it partway
                        // through.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            FlurryAgent.setUserId(prefs.getUserId());
                        } catch (Exception | Error ignored) {
                        }
                        //check if the force update required or not
                        boolean forceUpdateDialog = isForceUpdateRequired(SplashScreenActivity.this);
                        if (forceUpdateDialog) {
                            //do not do any other thing here, wait for user to click on update or click on exit app
                        } else {
                            //store the server side settings in preferences
                            try {
                                // Each value is read from the user check's extras; a null result
                                // or missing extras throws, and the catch skips only that setting.
                                int fourkResize = UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getFourk_resize();
                                prefs.prefs.edit().putInt("fourk_resize_bitmap", fourkResize).commit();
                            } catch (Exception ignored) {
                            }
                            try {
                                boolean preNotiDownloadEnable = UserCheckManager.getInstance(getApplication()).userInfo.getExtra().isPreNotiDownloadEnable();
                                prefs.prefs.edit().putBoolean("pre_noti_download_enable", preNotiDownloadEnable).commit();
                            } catch (Exception ignored) {
                            }
                            // All these ad ids share a single try, so the first one that throws
                            // leaves the ones after it unwritten. splash_ads_type, written here,
                            // is read back when the splash ad is configured below.
                            try {
                                prefs.putString("admob_banner_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmob_banner_id());
                                prefs.putString("adx_direct_banner_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdxDirectBannerId());
                                prefs.putString("admob_interstitial_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmob_interstitial_id());
                                prefs.putString("admanager_interstitial_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmanager_interstitial_id());
                                prefs.putString("admob_native_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmob_native_id());
                                prefs.putString("admanager_native_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmanager_native_id());
                                prefs.putString("admob_rewarded_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmob_rewarded_id());
                                prefs.putString("fb_native_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getFb_native_id());
                                prefs.putString("admob_splash_ads_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getAdmobSplash_ad_id());
                                prefs.putString("mopub_splash_ads_id", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getMopubInterstitialSplashId());
                                prefs.putString("sdx_Interstitial_Download_ID", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getSdxInterstitialDownloadID());
                                prefs.putString("disable_tabs", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getDisableTabs());
                                prefs.putString("splash_ads_type", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getSplashAdSequence());
                                prefs.putString("interstitial_ads_type", UserCheckManager.getInstance(getApplication()).userInfo.getExtra().getInterstitialAdSequence());
                            } catch (Exception ignored) {
                            }
                            if (isFinishing()) {
                                return;
                            }
                            ForeverPicApplication.fourkResizeState = -1;
                            boolean isCatDataStored = false;
                            UserCheckManager checkManager = UserCheckManager.getInstance(getApplicationContext());
                            String storedCat = "";
                            // The cached category response counts only if it parses to a
                            // CatInfoModel with both a non-empty result list and a non-empty
                            // top_cat list; otherwise a fresh request is sent.
                            if (checkManager != null && checkManager.userInfo != null) {
                                storedCat = checkManager.userInfo.getCatResponse();
                                if (!WallpaperUtils.isEmptyString(storedCat)) {
                                    try {
                                        CategoryInfoRequest infoRequest = new CategoryInfoRequest();
                                        IModel parserModel = infoRequest.parseResponse(storedCat);
                                        if (parserModel != null && parserModel instanceof CatInfoModel) {
                                            CatInfoModel catInfoModel = (CatInfoModel) parserModel;
                                            if (catInfoModel.getResult() != null && catInfoModel.getResult().size() > 0
                                                    && catInfoModel.getTop_cat() != null && catInfoModel.getTop_cat().size() > 0) {
                                                isCatDataStored = true;
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            if (!isCatDataStored) {
                                //Fetch the Category List
                                AppPrefs.getInstance(SplashScreenActivity.this);
                                PurchaseService purchaseService = new PurchaseService(SplashScreenActivity.this);
                                StringBuilder url = new StringBuilder();
                                url.append("https://wallpapers.example/wallpaper/api/v1/").append("get_category_with_img_new.php");
                                // ServiceCallback receives the result of this request, which is
                                // tagged with request code 104. categoriesLoaded is not set on
                                // this path, so proceedToNextScreen keeps waiting.
                                purchaseService.callback = new ServiceCallback(SplashScreenActivity.this);
                                ApiRequest request = new CategoryInfoRequest(purchaseService.context, url.toString(), purchaseService);
                                request.requestCode = 104;
                                request.execute();
                            } else {
                                categoriesLoaded = true;
                            }
                            if (isFinishing()) {
                                return;
                            }

                            try {
                                UserCheckManager checkMgr = UserCheckManager.getInstance(getApplication());
                                UserInfoModel userInfoModel = checkMgr.userInfo;
                                // When the server turns the intro off, it is marked as shown, so
                                // the check below does not open it.
                                if (!userInfoModel.getExtra().getShow_intro_page()) {
                                    prefs.putString("intro_page_shown", "1");
                                }
                            } catch (Exception e) {
                            }

                            introStarted = false;

                            //Launch Intro Screen
                            String intro = prefs.getString("intro_page_shown");

                            // An empty value or "0" opens the intro. introStarted is set after
                            // launch() and blocks proceedToNextScreen, while the ad loading below
                            // still goes ahead.
                            if (WallpaperUtils.isEmptyString(intro) || intro.equals("0")) {
                                Intent intent = new Intent(SplashScreenActivity.this, MainIntroActivity.class);
                                introLauncher.launch(intent);
                                introStarted = true;
                            }

                            if (isFinishing()) {
                                return;
                            }

                            // A build that is not from the store, with the flag off, skips the ad
                            // entirely and goes straight to the skip path.
                            if (!WallpaperUtils.isStoreVersion(getApplicationContext()) && !AppConstants.ENABLE_FLAG) {
                                skipRequested = true;
                                proceedToNextScreen();
                                return;
                            }


                            try {
                                if (!ForeverPicApplication.areAdsEnabled()) {
                                    skipRequested = true;
                                    proceedToNextScreen();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                UserInfoModel userInfo = UserCheckManager.getInstance(getApplication()).userInfo;
                                String adSplash = userInfo.getExtra().getAdSplash();
                                // A value of "0" turns the splash ad off. A null value throws
                                // inside the try, so the exception is printed and the ad is still
                                // loaded.
                                if (adSplash.equalsIgnoreCase("0")) {
                                    skipRequested = true;
                                    proceedToNextScreen();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (AppConstants.ENABLE_FLAG) {
                                ForeverPicApplication.instance.getExtras().setTotal_ad_count_in_session("0");
                            }

                            // The listener is set before loadAds so load callbacks reach this
                            // activity; the ad type comes from splash_ads_type, which was saved
                            // above in this same run.
                            CustomAdsHelper.getInstance(SplashScreenActivity.this).listener = new AdLoadListener(SplashScreenActivity.this);
                            CustomAdsHelper.getInstance(SplashScreenActivity.this).interstitialAdsType = prefs.getString("splash_ads_type");
                            CustomAdsHelper.getInstance(SplashScreenActivity.this).loadAds(SplashScreenActivity.this);

                            if (!isFinishing()) {
                                if (ForeverPicApplication.shouldLoadNativeAdsInSplash()) {
                                    NativeAdManager.loadAds();
                                }
                            }

                            // The ad wait, in milliseconds, falls back to 5000 if the server
                            // extras cannot be read.
                            int skipTime = 5000;
                            try {
                                skipTime = ForeverPicApplication.instance.getExtras().getSplashAdsSkipTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Clears any timeout or animation left from an earlier id 3 event, so
                            // only one timeout is pending at a time.
                            removeTimeoutCallbacks();


                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                // The progress animation gets the same duration as the timeout, so
                                // the bar and the timeout both run for skipTime.
                                progressBar.post(new ProgressAnimTask(SplashScreenActivity.this, skipTime));
                            } catch (Exception e) {

                            }

                            Log.i("IronSource", "IronSource Splash TimeOut started");
                            handler.postDelayed(timeoutRunnable, skipTime);


                        }
                    }
                });
                break;

            case 8:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user check runs on the UI thread, whether id 8 came from the
                        // referrer flow or from the fallback dispatch in onCreate.
                        UserCheckManager checkManager = UserCheckManager.getInstance(getApplicationContext());
                        WallpaperUtils.getDeviceId();
                        checkManager.checkUser();
                    }
                });
                break;

            default:
                status = 3;
                break;
        }
        return status;
    }


    /**
     * Posted with the ad wait delay in handle(); removeTimeoutCallbacks removes it before it runs.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("Splash Screen", "Splash Screen :::: AdsTimeOut Skip");
            onAdTimeout(SplashScreenActivity.this);
        }
    };

    /**
     * Static so code holding only the activity can call it. A finishing activity is ignored.
     * Pending callbacks are removed first, and timeoutFired lets just the first call continue to
     * TimeoutRedirectTask on the UI thread.
     */
    public static void onAdTimeout(SplashScreenActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.removeTimeoutCallbacks();
        if (activity.timeoutFired) {
            return;
        } else {
            activity.timeoutFired = true;
        }

        try {

            Log.i("IronSource", "IronSource Splash TimeOut Called");
            Log.i("IronSource", "SDKx Splash TimeOut Called");
            Analytics.logEvent("Splash_Ad_New", "Action", "TimeOut");
        } catch (Exception e) {
        }
        activity.runOnUiThread(new TimeoutRedirectTask(activity));
    }

    /**
     * Cancels both the delayed timeout and the progress animator; each step has its own try, so a
     * failure in one does not stop the other.
     */
    public final void removeTimeoutCallbacks() {
        Log.i("IronSource", "IronSource Splash RemoveHandler");
        try {
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
        } catch (Exception e) {
        }
        try {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Setting isPaused here makes proceedToNextScreen defer a ready ad instead of showing it
        // while the screen is hidden.
        isPaused = true;
        // The held check avoids the exception thrown when an unheld lock is released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        InterstitialManager.onPause(SplashScreenActivity.this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Takes the wake lock again only if it is not already held; the lock has no timeout, so it
        // stays until the next pause or onDestroy.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        InterstitialManager.onResume(this);
        // An ad that became ready while paused was turned into a skip, so this call goes on to
        // HomeActivity instead of showing the ad.
        if (pendingProceed) {
            pendingProceed = false;
            proceedToNextScreen();
        }
    }

    /**
     * Two paths. The skip path needs categoriesLoaded and splashReady, and sets launched once so
     * it happens only once. The ad path waits for categories and shows an ad the first time one is
     * loaded. Calls that arrive before their conditions hold simply return, and the next caller
     * tries again.
     */
    public final void proceedToNextScreen() {
        if (introStarted) {
            return;
        }
        if (skipRequested) {
            if (!categoriesLoaded) {
                return;
            }
            if (!splashReady) {
                return;
            }
            if (launched) {
                return;
            }
            launched = true;
            UserCheckManager checkManager = UserCheckManager.getInstance(SplashScreenActivity.this);
            // Without user info the app cannot go on, so a non-cancelable dialog appears; launched
            // stays true, so later calls do nothing.
            if (checkManager.userInfo != null) {
                InterstitialManager.getInstance(getApplicationContext()).ad = null;
                CustomAdsHelper.clearState();
                Intent intent = new Intent(this, HomeActivity.class);
                if (getIntent() != null && getIntent().getExtras() != null) {
                    Bundle extras = getIntent().getExtras();
                    // A notification launch carries "google.message_id". When it also has
                    // img_details JSON, the extras are replaced by a bundle holding only "post",
                    // the first HDWall. If parsing fails or the data list is empty, the exception
                    // is caught before the replacement and the original extras are passed on.
                    if (extras != null && extras.containsKey("google.message_id")) {
                        String postDetails = extras.getString("img_details", "");
                        if (!WallpaperUtils.isEmptyString(postDetails)) {
                            HDWallInfoModel infoModel = new HDWallInfoModel();
                            try {
                                infoModel = new com.google.gson.Gson().fromJson(postDetails, HDWallInfoModel.class);
                                HDWall post = infoModel.getData().get(0);
                                extras = new Bundle();
                                extras.putSerializable("post", post);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    intent.putExtras(extras);
                }
                startActivity(intent);
                finish();
            } else {
                AlertDialogBuilder sellPackageDailog = new AlertDialogBuilder(SplashScreenActivity.this);
                sellPackageDailog.setTitle("Server under development");
                sellPackageDailog.setMessage("Server under development. Please try again later.");
                sellPackageDailog.setPositiveButton("OK", new CloseClickListener(SplashScreenActivity.this));
                sellPackageDailog.setCancelable(false);
                sellPackageDailog.setCanceledOnTouchOutside(false);
                sellPackageDailog.setView(null);
                sellPackageDailog.show();
            }
            return;
        }

        if (!categoriesLoaded) {
            return;
        }
        if (launched) {
            return;
        }
        Log.i("admob onAdLoaded", "isPaused : " + isPaused);
        // If no ad is loaded yet, nothing happens; a later call from the ad listener, the timeout
        // or the skip control moves things on.
        if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
            if (adRequested) {
                return;
            }
            adRequested = true;

            // A paused screen does not show the ad. The call is turned into a pending skip, which
            // onResume carries out.
            if (isPaused) {
                pendingProceed = true;
                skipRequested = true;
                Log.i("admob onAdLoaded", "Avoid to Show Ads");
                return;
            }
            // The skip control is made visible and faded in before the ad is shown, so the user
            // can leave from it.
            try {
                skipLayout.setVisibility(View.VISIBLE);
                fadeInView(skipLayout, 500);
            } catch (Exception e) {

            }
            CustomAdsHelper.getInstance(this).showAd(this);
        }

    }

    /**
     * Returns true only when force-update-on-splash is on, the installed version code is lower
     * than the server's, the need-to-force-update value is "1", and showForceUpdateDialog handled
     * it. For example, installed 40 and server 42 with "1" shows the dialog. A version code that
     * cannot be parsed throws, and the result is false.
     */
    public static boolean isForceUpdateRequired(SplashScreenActivity activity) {
        boolean forceUpdateDialog = false;
        try {
            UserCheckManager checkManager = UserCheckManager.getInstance(activity.getApplicationContext());
            UserInfoModel userInfoModel = checkManager.userInfo;
            if (userInfoModel.getExtra().isForceUpdateOnSplash()) {
                int currentVersion = Integer.parseInt(WallpaperUtils.getAppVersionCode(activity));
                checkManager = UserCheckManager.getInstance(activity.getApplicationContext());
                userInfoModel = checkManager.userInfo;
                int upgradeVersion = Integer.parseInt(userInfoModel.getExtra().getVersionCode());
                if (currentVersion < upgradeVersion) {
                    checkManager = UserCheckManager.getInstance(activity.getApplicationContext());
                    userInfoModel = checkManager.userInfo;
                    if (!TextUtils.isEmpty(userInfoModel.getExtra().getNeedToForceUpdate())) {
                        checkManager = UserCheckManager.getInstance(activity);
                        userInfoModel = checkManager.userInfo;
                        if (userInfoModel.getExtra().getNeedToForceUpdate().equals("1")) {
                            forceUpdateDialog = activity.showForceUpdateDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (forceUpdateDialog) {
            return true;
        }
        return false;
    }

    /**
     * Uses the server's message; if it is missing or empty, a default sentence is built around the
     * app's title string.
     */
    public final String getForceUpdateMessage() {
        String message = "";
        try {
            UserCheckManager checkManager = UserCheckManager.getInstance(getApplicationContext());
            UserInfoModel userInfoModel = checkManager.userInfo;
            message = userInfoModel.getExtra().getForce_update_msg();
        } catch (Exception e) {
        }
        if (WallpaperUtils.isEmptyString(message)) {
            message = "There is a new Update of " + getResources().getString(R.string.splash_title_name)
                    + " available on the Store. Please update to continue using the application.";
        }
        return message;
    }

    /**
     * Finds a package name and, if it is another installed app, launches that app and finishes
     * this one. From a store link "...details?id=a.b.c&hl=en", splitting on "id=" and then "&"
     * gives "a.b.c". Otherwise the second "##" part of the new-app details is used, so
     * "Name##a.b.c" gives "a.b.c".
     */
    public final boolean tryOpenOtherApp() {
        if (WallpaperUtils.isEmptyString(updateRedirectLink)) {
            return false;
        }
        String packageName = "";
        try {
            if (updateRedirectLink.contains("details?id=")) {
                packageName = updateRedirectLink.split("id=")[1].split("&")[0];
            }
        } catch (Exception e) {

        }

        if (WallpaperUtils.isEmptyString(packageName)) {
            try {
                UserCheckManager checkManager = UserCheckManager.getInstance(this);
                UserInfoModel userInfoModel = checkManager.userInfo;
                String packageLink = userInfoModel.getExtra().getNew_app_details_for_force_update();
                packageName = packageLink.split("##")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!WallpaperUtils.isEmptyString(packageName)) {
            // When the package is this app, or is not installed, the result is false and the
            // caller shows the update dialog instead.
            if (!packageName.equals(getPackageName())) {
                if (WallpaperUtils.isPackageInstalled(packageName, this)) {
                    try {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                        startActivity(launchIntent);
                        finish();
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when there is no redirect link, so handle() carries on with the normal flow.
     * Returns true when another app was opened or the dialog was shown.
     */
    public final boolean showForceUpdateDialog() {

        try {
            UserCheckManager checkManager = UserCheckManager.getInstance(getApplicationContext());
            UserInfoModel userInfoModel = checkManager.userInfo;
            updateRedirectLink = userInfoModel.getExtra().getUpdate_redirect_link();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (WallpaperUtils.isEmptyString(updateRedirectLink)) {
                return false;
            }
            if (tryOpenOtherApp()) {
                return true;
            }

            updateDialog = new ForceUpdateDialog(this, getForceUpdateMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity finishes only if the link was opened; otherwise the
                    // non-cancelable dialog stays up so the user can try again or exit.
                    if (BaseActivity2.openLink(SplashScreenActivity.this, updateRedirectLink)) {
                        updateDialog.dismiss();
                        SplashScreenActivity.this.finish();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                    SplashScreenActivity.this.finish();
                }
            });
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Static wrapper so code holding only the activity can stop the timeout and the progress
     * animation.
     */
    public static void cancelTimeouts(SplashScreenActivity activity) {
        activity.removeTimeoutCallbacks();
    }

    /**
     * Shown when the intro returns anything but RESULT_OK. It cannot be dismissed, so the user
     * must choose YES, handled by ProceedClickListener, or NO, handled by FinishClickListener.
     */
    public static void showContinueDialog(SplashScreenActivity activity) {
        AlertDialogBuilder confirmationDailog = new AlertDialogBuilder(activity);
        confirmationDailog.setCancelable(false);
        confirmationDailog.setTitle("Almost There");
        confirmationDailog.setMessage("Do you want to Continue with this Application?");
        confirmationDailog.setPositiveButton("YES", new ProceedClickListener(activity));
        confirmationDailog.setNegativeButton("NO", new FinishClickListener(activity));
        confirmationDailog.setCancelable(false);
        confirmationDailog.setCanceledOnTouchOutside(false);
        confirmationDailog.setView(null);
        confirmationDailog.show();
    }

    public final void loadSplashImage(File fileToLoad, ImageView ivSplash) {
        long fileSize = fileToLoad.length();
        Uri fileUri = Uri.fromFile(fileToLoad);
        // The memory cache is skipped, while Glide may keep both the source and the transformed
        // image on disk; the image appears with a cross-fade.
        Glide.with(this).load(fileUri).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(ivSplash);
    }

    /**
     * Logs each event name once per stored flag "splash_api__" plus the name. It logs only while
     * isSessionValid is true and the application instance exists, and it also records whether a
     * network was available. Any failure is dropped.
     */
    public static void logSplashEventOnce(String eventName, String eventValue) {
        try {
            if (ForeverPicApplication.instance == null || !isSessionValid) {
                return;
            }
            AppPrefs prefs = AppPrefs.getInstance(ForeverPicApplication.instance);
            boolean adLoaded = prefs.prefs.getBoolean("splash_api__" + eventName, false);
            if (!adLoaded) {
                Analytics.logEvent("Splash_Screen", eventName, eventValue);
                Analytics.logEvent("Splash_Screen", "Network_" + eventName, "" + WallpaperUtils.isNetworkAvailable(ForeverPicApplication.instance));
                prefs.prefs.edit().putBoolean("splash_api__" + eventName, true).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Display.getRealMetrics is called through reflection, and the full panel height, including
     * any navigation bar, is read from it. Any failure leaves the result at 0.
     */
    public static int getRealScreenHeight(Context context) {
        int mScreenHeight = 0;
        try {
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();

            try {
                Class.forName("android.view.Display")
                        .getMethod("getRealMetrics", DisplayMetrics.class)
                        .invoke(display, metrics);
                mScreenHeight = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return mScreenHeight;
    }

    /**
     * Fades the view to full opacity over animTime milliseconds and makes it visible when the fade
     * ends, unless the activity is finishing. If starting the animation throws, the alpha is set
     * to 1 directly so the view is not left transparent.
     */
    public final void fadeInView(final View view, int animTime) {
        try {
            if (isFinishing()) {
                return;
            }
            view.animate().setDuration(animTime).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        view.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    } catch (Error e) {
                    }
                }
            });
        } catch (Exception e) {
            if (view != null) {
                view.setAlpha(1.0f);
            }
        } catch (Error e) {
            if (view != null) {
                view.setAlpha(1.0f);
            }
        }
    }

    /**
     * Holds the splash screen for ShowIntroTask, which runs after the intro returns RESULT_OK.
     */
    public static class IntroHolder {
        public final SplashScreenActivity activity;

        public IntroHolder(SplashScreenActivity activity) {
            this.activity = activity;
        }
    }

}
