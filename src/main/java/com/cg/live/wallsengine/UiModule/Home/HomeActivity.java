/*
 * Runs the app's home screen. onCreate wires the toolbar, navigation drawer, ads and background
 * housekeeping, then calls checkAppStatus. That method checks remote version and maintenance
 * settings, builds the tab pager through setupTabs, and routes launch extras to detail screens or
 * tabs. The inner TabFragmentAdapter turns the filtered tab list into fragments and caches each in
 * a field on the activity, so back handling, carousel colouring and onDestroy can reach them.
 * Events from dispatchers 3 and 4 come back in through handle, and onDestroy undoes the
 * registrations, removes the fragments and clears image caches.
 */
package com.cg.live.wallsengine.UiModule.Home;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import BeldeVia.EdgeLightSettingsActivity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CustomAds;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.TabMenuPkg;
import com.cg.live.wallsengine.Services.FCMService;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;
import com.cg.live.wallsengine.UiModule.Search.SearchWallpaperActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.ironsource.mediationsdk.IronSource;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.ads.CustomAdsHelper;
import ads.interstitial.GreedyGameHelper;
import app.ads.interstitial.InterstitialManager;
import ads.nativeads.NativeAdManager;
import app.wallpaper.BaseActivity2;
import app.category.adapter.WallAdapter;
import event.dispatch.DispatcherRegistry;
import event.dispatch.EventHandler;
import wallpaper.storage.AppPrefs;
import app.ui.category.list.ParentCategoryFragment;
import app.fourd.detail.HomeFragment;
import app.home.ui.CacheCleanupTask;
import app.home.ui.ClearImageCacheTask;
import app.home.ui.DelayedTabRefresh;
import app.home.ui.DismissDialogClickListener;
import app.home.ui.DismissDialogListener;
import app.home.ui.FinishActivityCallback;
import app.home.ui.HomeTabSelectedListener;
import app.home.ui.MenuClickHandler;
import app.home.ui.ReviewFailureListener;
import app.home.ui.ReviewSuccessListener;
import app.home.ui.TabAnimationConfig;
import app.home.ui.TabViewBinder;
import app.home.ui.UninstallFirstClickListener;
import app.home.ui.UninstallSecondClickListener;
import app.home.ui.WallpaperListFragment;
import app.stock.StockFragment;
import app.service.purchase.UserCheckManager;
import app.util.AlertDialogBuilder;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.InterstitialAdController;
import app.util.NoOpDownloadListener;
import app.util.PathChangeAlertListener;
import app.util.WallpaperType;
import app.util.WallpaperUtils;
import app.tab.animation.AnimationInfoSet;
import app.tab.animation.AnimationSetBuilder;
import app.tab.animation.TabAnimationManager;
import unnamed.TabImageAnimations;

/**
 * Implements EventHandler so the dispatchers registered in onCreate can call handle, and
 * View.OnClickListener so every drawer row shares one click path through onClick.
 */
public class HomeActivity extends BaseActivity2 implements EventHandler, View.OnClickListener {


    /**
     * Set to the running activity in onCreate; applyCarouselColor reaches the activity through
     * this static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static HomeActivity instance;
    /**
     * Captured in onCreate before checkAppStatus runs, because the restore path and the adapter's
     * tag lookups read it; onDestroy sets it to null after removing the fragments.
     */
    public FragmentManager fragmentManager;
 
    /**
     * Tab fragment treated as visible. Back handling, onPause and onResume compare it with
     * popularFragment, and the adapter sets it to the popular fragment when that fragment is first
     * created and this field is still null.
     */
    public Fragment currentFragment;
    /**
     * One cached fragment per tab type. Each is filled from the fragment manager after recreation,
     * or lazily by TabFragmentAdapter.getItem, so a tab keeps a single instance; onDestroy removes
     * and nulls all of them.
     */
    public WallpaperListFragment popularFragment;
    public HomeFragment fourDFragment;
    public ParentCategoryFragment categoryFragment;
    /**
     * Fully qualified because the imported HomeFragment is a different class, the one held by
     * fourDFragment.
     */
    public app.category.home.HomeFragment quotesFragment;
    public WallpaperListFragment liveWallFragment;
    public WallpaperListFragment forYouFragment;
    public WallpaperListFragment fourKFragment;
    public StockFragment stockFragment;
    public Toolbar toolbar;
    /**
     * Set together with updateRequired when the server demands a forced update.
     */
    public boolean forceUpdateFlag = false;
    public AppPrefs prefsManager;
    /**
     * Created in onCreate before the first permission check; onRequestPermissionsResult
     * dereferences it, and onDestroy sets it to null.
     */
    public InterstitialAdController permissionHelper;
    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed work posted
     * by handleLaunchExtras and onClick runs on the UI thread.
     */
    public Handler handler=new Handler();
    /**
     * Removed from handler in onDestroy when non-null.
     */
    public Runnable pendingRunnable;
    /**
     * Bundle passed to onCreate; a non-null value means the system recreated the activity, so
     * checkAppStatus binds the existing fragments back to fields before building tabs.
     */
    public Bundle savedState;
    public ViewPager viewPager;
    /**
     * Visible tabs in display order, rebuilt by setupTabs; the adapter's page count and types, and
     * the tag lookup in handleLaunchExtras, all index into it.
     */
    public ArrayList<TabMenuPkg> tabMenus;
    public TabFragmentAdapter pagerAdapter;
    public ImageView filterImageView;
    /**
     * Written by applyTopColor: lastColor takes every non-zero colour applied there, themeColor
     * only those passed with setThemeColor true.
     */
    public int themeColor, lastColor;
    public NavigationView navigationView;
    /**
     * Results of checkAppStatus: updateRequired stops launch-extra routing and the rating dialog,
     * while reviewPending marks an optional update.
     */
    public boolean reviewPending = false, updateRequired = false;
    /**
     * Filled from remote extras by showUpdateDialog and opened by its Update button.
     */
    public String updateRedirectLink;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and before applyImmersiveMode
        // touches the window.
        setContentView(R.layout.activity_home);
        WallpaperUtils.applyImmersiveMode(this);
        WallpaperUtils.moveOldFilesToPictures();
        // A missing or empty flag counts as "0", so the path-change alert is shown until the flag
        // reads "1".
        String pathAlertStatus = AppPrefs.getInstance(this).getString("path_change_alert_displayed");
        if (WallpaperUtils.isEmptyString(pathAlertStatus))
            pathAlertStatus = "0";
        // The alert needs an existing directory named after the app at the external storage root
        // that holds at least one entry; list() returns null when the path is not a readable
        // directory, which the null check covers.
        File f = new File(Environment.getExternalStorageDirectory(), WallpaperUtils.appName);
        if (f.exists() && !pathAlertStatus.equals("1")) {
            if (f.list() != null && f.list().length > 0) {
                // Both paths are display text only, built for the message.
                String NEW_PATH = "/Storage/" + Environment.DIRECTORY_PICTURES + "/" + WallpaperUtils.appName;
                String OLD_PATH = "/Storage/" + WallpaperUtils.appName;

                AlertDialogBuilder alertBox = new AlertDialogBuilder(this);
                alertBox.setTitle("Alert");
                alertBox.setMessage("We are informing to you that Wallpaper Save directory has been changed.\n\nNew Directory path is '" + NEW_PATH + "/'\n\nPlease take a note and delete old Directory, If it's available.\n\nOld Directory path was '" + OLD_PATH + "/'");
                alertBox.setPositiveButton("OK", new PathChangeAlertListener(this));
                // Neither the back key nor an outside touch closes it, so the user must press OK,
                // which PathChangeAlertListener handles.
                alertBox.setCancelable(false);
                alertBox.setCanceledOnTouchOutside(false);
                alertBox.setView(null);
                alertBox.show();
            }
        }

        // register the app open ad manager for activity and process lifecycle events
        CustomAppOpenManager appOpenManager = ForeverPicApplication.appOpenManager;
        // The manager's application is filled lazily from the app instance. Lifecycle registration
        // is skipped when both are null, but showOrLoadAd still runs whenever the manager exists.
        if (appOpenManager != null) {
            if (appOpenManager.application == null) {
                appOpenManager.application = ForeverPicApplication.instance;
            }
            Application application = appOpenManager.application;
            if (application != null) {
                application.registerActivityLifecycleCallbacks(appOpenManager);
                // Observing the process lifecycle lets the manager see app foreground and
                // background changes, in addition to the per-activity callbacks registered above.
                androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
            }
            ForeverPicApplication.appOpenManager.showOrLoadAd();
        }
        // Publishes this activity as the static instance and marks home as running; onDestroy
        // clears the running flag.
        instance = this;
        ForeverPicApplication.isHomeRunning = true;
        filterImageView = findViewById(R.id.ivFilter);

        prefsManager = AppPrefs.getInstance(this);

        // Kept for checkAppStatus, which chooses between restore and fresh tab setup from it.
        savedState = savedInstanceState;

        fragmentManager = getSupportFragmentManager();
        navigationView =  findViewById(R.id.left_nav_view);

        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launcher icon stands in for the up arrow and the title is left empty, because
        // setSplashTitle writes the title into the tvTitle views instead.
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_launcher_new);
        getSupportActionBar().setTitle("");
        applyStatusBar(this, true);
        
        ForeverPicApplication.instance.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // navigation drawer header
        View headerView = navigationView.getHeaderView(0);


        if (!WallpaperUtils.isEmptyString("")) {

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(HomeActivity.this, Class.forName(""));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        TextView tvRateUs = headerView.findViewById(R.id.tvRateUsMenu);
        try {
            // The label changes to "Feedback us" when the remote rating threshold is positive; any
            // failure, including missing extras, leaves the layout's default text.
            if (ForeverPicApplication.instance.getExtras().getRatingThreshold() > 0)
                tvRateUs.setText("Feedback us");
        }catch (Exception | Error ex){}

        TextView mTxtView = headerView.findViewById(R.id.tvVersion);
        try {
            // Shows the installed versionName; if the lookup fails, the version line is hidden
            // rather than left blank.
            mTxtView.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
            mTxtView.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDrawer();
            }
        });
        findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens the search screen directly, with no interstitial.
                Intent i = new Intent(HomeActivity.this, SearchWallpaperActivity.class);
                startActivity(i);
            }
        });

        

        // Must exist before the permission check below and before any permission result arrives.
        permissionHelper = new InterstitialAdController( this );

        NativeAdManager.loadAds();

        // Resets the app-wide resume counter and pending flag, then counts this start; onResume
        // compares resumeCount with maxClickCount to decide whether to show the rating dialog.
        ForeverPicApplication.instance.resumeCount=0;
        ForeverPicApplication.instance.isPending=false;
        ForeverPicApplication.instance.incrementResumeCount();

        if (!permissionHelper.isPermissionGranted())
            permissionHelper.requestPermission();

        // Registers for dispatchers 3 and 4, passing 1000 to each; actions arrive in handle, and
        // onDestroy unregisters both.
        DispatcherRegistry.getInstance().getDispatcher(3).register(this, 1000);
        DispatcherRegistry.getInstance().getDispatcher(4).register(this, 1000);

        // Runs after prefsManager, fragmentManager and savedState are set, because setupTabs and
        // the restore path inside it read them.
        checkAppStatus();

        // Picks up a notification payload waiting for this screen.
        FCMService.fetchPendingNotification(this);

        try {
            // Cache cleanup runs on its own thread so onCreate does not wait for it; failures to
            // start are ignored.
            Thread obj = new Thread(new CacheCleanupTask(this));
            obj.start();
        }catch (Exception | Error e){}

        CustomAds customAds = getCustomAds();
        if (customAds != null) {
            String custom_ad_video_url = customAds.getAd_Video_url();
            if (!WallpaperUtils.isEmptyString(custom_ad_video_url)) {
                // The target is the videos directory plus the URL's file name; for example, a URL
                // ending in promo.mp4 maps to the videos directory's promo.mp4, and an existing
                // file skips the download.
                String durlVideo = WallpaperUtils.getFileNameFromPath(custom_ad_video_url);
                String pathVideo = WallpaperUtils.getVideosDir() + "/" + durlVideo;
                try {
                    if (!new File(pathVideo).exists()) {
                        // Global download settings: at most 2 tasks run at once, and a minimum
                        // usable storage value of 10240 is set.
                        DownloadConfig.newBuilder()
                                .setMaxRunningTaskNum(2)
                                .setMinUsableStorageSpace(10240L)
                                .build();
                        // Downloads with 3 threads and up to 3 retries spaced by 200, even if a
                        // partial file exists; NoOpDownloadListener receives the callbacks with a
                        // log label and the URL.
                        Pump.newRequest(custom_ad_video_url, pathVideo)
                                .listener(new NoOpDownloadListener("DownloadCustomAds ", custom_ad_video_url))
                                .forceReDownload(true)
                                .threadNum(3)
                                .setRetry(3, 200)
                                .submit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // State is cleared before the interstitial type is read from prefs and ads are loaded;
        // when an ad is still pending from earlier, its click state is reset first.
        CustomAdsHelper.clearState();
        CustomAdsHelper.getInstance(this).interstitialAdsType = prefsManager.getString("interstitial_ads_type");
        if (ForeverPicApplication.isAdPending) CustomAdsHelper.resetAdClick();
        CustomAdsHelper.getInstance(this).loadAds(this);

        // Every drawer row routes to onClick below, which closes the drawer and runs the action
        // later.
        headerView.findViewById(R.id.llEdgeLighting).setOnClickListener(this);
        headerView.findViewById(R.id.llDoubleWallpaper).setOnClickListener(this);
        headerView.findViewById(R.id.llAutoWallpaperChanger).setOnClickListener(this);
        headerView.findViewById(R.id.llMyFavorite).setOnClickListener(this);
        headerView.findViewById(R.id.llMyDownloads).setOnClickListener(this);
        headerView.findViewById(R.id.llAppTour).setOnClickListener(this);
        headerView.findViewById(R.id.llShareApp).setOnClickListener(this);
        headerView.findViewById(R.id.llRateUs).setOnClickListener(this);

        headerView.findViewById(R.id.llPrivacyPolicy).setOnClickListener(this);
        headerView.findViewById(R.id.llAboutUs).setOnClickListener(this);

        try {
            // Default seeding and the temp backup run in this order on one background thread, so
            // the backup copies the values just seeded; exceptions are swallowed.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HomeActivity.resetPrefsAndRefresh(HomeActivity.this);
                        HomeActivity.this.backupPrefsToTemp();
                    } catch (Exception e) {
                    }
                }
            });
            t.start();
        }catch (Exception e){}
    }

    /**
     * Builds a CustomAds from the four remote custom-ad fields when custom ads are enabled.
     * Returns null when the app instance or extras are missing, when the feature is off, or when
     * any exception or error is thrown.
     */
    public static CustomAds getCustomAds() {

        try {
            if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.getExtras() != null && ForeverPicApplication.instance.getExtras().isCustom_ad_enable()) {
                String custom_ad_img_url        = ForeverPicApplication.instance.getExtras().getCustom_ad_img_url();
                String custom_ad_video_url      = ForeverPicApplication.instance.getExtras().getCustom_ad_video_url();
                String custom_ad_redirect_url   = ForeverPicApplication.instance.getExtras().getCustom_ad_redirect();
                String custom_ad_title          = ForeverPicApplication.instance.getExtras().getCustom_ad_title();

                CustomAds customAds = new CustomAds();
                customAds.setAd_img_url(custom_ad_img_url);
                customAds.setAd_title(custom_ad_title);
                customAds.setAd_redirect(custom_ad_redirect_url);
                customAds.setAd_video_url(custom_ad_video_url);

                return customAds;
            }
        }catch (Exception | Error e){}

        return null;
    }

    /**
     * True only when custom ads are enabled and a non-empty video URL is configured; any exception
     * gives false.
     */
    public static boolean hasCustomAdVideo() {
        try {
            if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.getExtras() != null
                    && ForeverPicApplication.instance.getExtras().isCustom_ad_enable()
                    && !WallpaperUtils.isEmptyString(ForeverPicApplication.instance.getExtras().getCustom_ad_video_url())) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }


    
    /**
     * Opens the start-edge drawer, animated, only when it is not already open.
     */
    public void openDrawer() {

        try {

            final DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                // openDrawer throws IllegalArgumentException when the layout has no view at the
                // start edge. The catch below only prints it, so a missing drawer never crashes the
                // screen.
                drawer.openDrawer(GravityCompat.START, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Runs the remote checks in order: update, maintenance, old-app uninstall prompt, then tab
     * setup and launch extras. Each check sits in its own try block, so a failure in one, such as
     * missing remote extras, does not stop the next.
     */
    public final void checkAppStatus(){
        int getCurrentVersion = 0;
        try {
            // reviewPending starts false and stays false when the versions match or parsing fails.
            reviewPending = false;
            getCurrentVersion = Integer.parseInt(WallpaperUtils.getAppVersionCode(HomeActivity.this));
            UserCheckManager obj = UserCheckManager.getInstance(getApplicationContext());
            // Both codes are parsed as integers. For example, installed 41 against server 42
            // enters the branch, while 42 against 42, or a non-numeric value, skips it; a
            // NumberFormatException is caught below.
            int serverVersion = Integer.parseInt(obj.userInfo.getExtra().getVersionCode());
            if (getCurrentVersion < serverVersion) {
                obj = UserCheckManager.getInstance(getApplicationContext());
                if (!TextUtils.isEmpty(obj.userInfo.getExtra().getNeedToForceUpdate())) {
                    obj = UserCheckManager.getInstance(HomeActivity.this);
                    String forceUpdateRequired = obj.userInfo.getExtra().getNeedToForceUpdate();
                    // Only the exact value "1" forces an update; any other non-empty value, or an
                    // empty one, sets reviewPending for an optional update.
                    if (forceUpdateRequired.equals("1")) {
                        showUpdateDialog(true);
                        forceUpdateFlag = true;
                        updateRequired = true;
                        reviewPending = false;
                    } else reviewPending = true;
                } else reviewPending = true;
            }
        }catch (Exception e){e.printStackTrace();}


        try {

            UserCheckManager obj = UserCheckManager.getInstance(getApplicationContext());
            // Any non-empty value other than "0" (compared without case) counts as maintenance and
            // doubles as the dialog message; FinishActivityCallback receives the activity for the
            // Ok action.
            if (!TextUtils.isEmpty(obj.userInfo.getExtra().getUnderMaintenance())) {
                obj = UserCheckManager.getInstance(getApplicationContext());
                if (!obj.userInfo.getExtra().getUnderMaintenance().equalsIgnoreCase("0")) {
                    String title = getResources().getString(R.string.error_title);
                    obj = UserCheckManager.getInstance(getApplicationContext());
                    String message = obj.userInfo.getExtra().getUnderMaintenance();
                    WallpaperUtils.showConfirmDialog(HomeActivity.this, title, message, "Ok", new FinishActivityCallback(HomeActivity.this));
                }
            }
        }catch (Exception e){e.printStackTrace();}

        // Uninstalling old app

        if(ForeverPicApplication.shouldUninstallPreviousApp())
        try {
            // Two known package ids are checked in turn; the second is only tried when the first
            // is absent, or when the first id is this app's own.
            boolean isNewIdInstalled = WallpaperUtils.isAppInstalled(this, "hd.uhd.live.wallpapers");

            // This app carrying the same id does not trigger the prompt.
            if (isNewIdInstalled && !getPackageName().equals("hd.uhd.live.wallpapers")) {
                AlertDialogBuilder alertBox = new AlertDialogBuilder(this);
                alertBox.setTitle("Uninstall Old Application");
                alertBox.setMessage("You are using new application. Please uninstall old application.");
                alertBox.setPositiveButton("UnInstall", new UninstallFirstClickListener(HomeActivity.this));
                alertBox.setNegativeButton("Later", new DismissDialogListener(HomeActivity.this));
                alertBox.setCanceledOnTouchOutside(false);
                alertBox.setView(null);
                alertBox.show();
            } else {
                boolean isOldIdInstalled = false;
                PackageManager packageManager = getPackageManager();
                // getPackageInfo throws NameNotFoundException for an absent package, and that is
                // used as the installed test.
                try {
                    packageManager.getPackageInfo("cg.hd.live.walls.foreverwalls", 0);
                    isOldIdInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isOldIdInstalled = false;
                }
                if (isOldIdInstalled && !getPackageName().equals("cg.hd.live.walls.foreverwalls")) {
                    AlertDialogBuilder alertBox = new AlertDialogBuilder(this);
                    alertBox.setTitle("Uninstall Old Application");
                    alertBox.setMessage("You are using new application. Please uninstall old application.");
                    alertBox.setPositiveButton("UnInstall", new UninstallSecondClickListener(HomeActivity.this));
                    alertBox.setNegativeButton("Later", new DismissDialogClickListener(HomeActivity.this));
                    alertBox.setCanceledOnTouchOutside(false);
                    alertBox.setView(null);
                    alertBox.show();
                }
            }
        }catch (Exception e){e.printStackTrace();}


        // A fresh start builds tabs directly. After recreation the fragment manager already holds
        // the old fragments, so they are bound back to fields first and getItem reuses them rather
        // than creating new ones.
        if (savedState == null) {
            setupTabs();
        } else {
            List<Fragment> fragmentList=fragmentManager.getFragments();
            for (int i=0; i<fragmentList.size(); i++) {
                // Order matters: the typed WallpaperListFragment cases come first, so a
                // WallpaperListFragment with any other type falls through to fourKFragment in the
                // last branch. The two HomeFragment classes are distinct types.
                if (fragmentList.get(i) instanceof WallpaperListFragment && ((WallpaperListFragment) fragmentList.get(i)).wallpaperType== WallpaperType.POPULAR)
                    popularFragment = ((WallpaperListFragment) fragmentList.get(i));
                else if (fragmentList.get(i) instanceof WallpaperListFragment && ((WallpaperListFragment) fragmentList.get(i)).wallpaperType== WallpaperType.LIVE)
                    liveWallFragment = (WallpaperListFragment) fragmentList.get(i);
                else if (fragmentList.get(i) instanceof WallpaperListFragment && ((WallpaperListFragment) fragmentList.get(i)).wallpaperType== WallpaperType.FORU)
                    forYouFragment = (WallpaperListFragment) fragmentList.get(i);
                else if (fragmentList.get(i) instanceof HomeFragment)
                    fourDFragment =(HomeFragment) fragmentList.get(i);
                else if (fragmentList.get(i) instanceof ParentCategoryFragment)
                    categoryFragment = (ParentCategoryFragment) fragmentList.get(i);
                else if (fragmentList.get(i) instanceof StockFragment)
                    stockFragment = (StockFragment) fragmentList.get(i);
                else if (fragmentList.get(i) instanceof app.category.home.HomeFragment)
                    quotesFragment = (app.category.home.HomeFragment) fragmentList.get(i);
                else if (fragmentList.get(i) instanceof WallpaperListFragment)
                    fourKFragment =(WallpaperListFragment) fragmentList.get(i);
            }
            setupTabs();

        }

        // When a forced update was found, launch extras and the rating dialog are skipped.
        if (!updateRequired) {
            handleLaunchExtras(getIntent().getExtras());
            boolean isFromFMR = false;
            // is_from_fmr is read only when the manager and its user info exist; any exception
            // leaves it false.
            try {if (UserCheckManager.instance != null && UserCheckManager.instance.userInfo != null) isFromFMR = UserCheckManager.instance.userInfo.is_from_fmr();} catch (Exception e) {}
            if (isFromFMR) WallpaperUtils.showRatingDialog(this, false);
        }
    }


    public static void resetPrefsAndRefresh(HomeActivity home){
        // Only seeds the edge-light defaults.
        home.applyDefaultPrefs();
    }

    public static void refreshAppState(HomeActivity home){
        // Re-runs the whole check, which calls setupTabs again and builds a new adapter.
        home.checkAppStatus();
    }

    public static void runOnUiAction(HomeActivity home, int pos) {
        // Posts DelayedTabRefresh to the UI thread with the given pos; handle passes 200.
        home.runOnUiThread(new DelayedTabRefresh(home, pos));
    }

    /**
     * Takes a finished request for review info. On success it launches the in-app review flow and
     * attaches logging, success and failure listeners; on failure it only logs.
     */
    public void onReviewInfoReady(com.google.android.play.core.review.ReviewManager manager, com.google.android.play.core.tasks.Task<com.google.android.play.core.review.ReviewInfo> task) {
        if (task.isSuccessful()) {
            Log.i("ReviewManager", "ReviewManager :: onSuccess");
            com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow(this, task.getResult());
            flow.addOnCompleteListener(task1 -> Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener"));

            flow.addOnSuccessListener(new ReviewSuccessListener(this));

            flow.addOnFailureListener(new ReviewFailureListener(this));

        } else {
            Log.i("ReviewManager", "ReviewManager :: onFail");

        }
    }

    public static void launchEdgeLight(HomeActivity home){

        // Defaults are seeded first so the settings screen finds values, then the screen is opened
        // through the app's interstitial path.
        home.applyDefaultPrefs();
        ForeverPicApplication.showInterstitial(home, new Intent(home, EdgeLightSettingsActivity.class), false);

    }


    /**
     * Seeds edge-light defaults, but only while imagedesaturationunlocked reads 0. A missing key
     * reads 0, so a fresh install gets the full set. The set writes 50 for that key, so later
     * calls skip unless something stores 0 again. Returns early when the activity is finishing.
     */
    public final void applyDefaultPrefs() {

        try {
            if(isFinishing())return;
            AppPrefs prefs = AppPrefs.getInstance(HomeActivity.this);

            if (prefs.prefs.getInt("imagedesaturationunlocked",0)==0) {
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putInt("cyclespeed",10);
                editor.putInt("bordersize",50);
                editor.putInt("bordersizelockscreen",50);
                editor.putInt("radiusbottom",76);
                editor.putInt("radiustop",76);
                editor.putBoolean("enablenotch",false);
                editor.putBoolean("enableimage",false);
                editor.putInt("notchwidth",158);
                editor.putInt("notchheight",80);
                editor.putInt("notchradiustop",28);
                editor.putInt("notchradiusbottom",50);
                editor.putInt("notchfullnessbottom",82);
                editor.putInt("imagevisibilitylocked",50);
                editor.putInt("imagevisibilityunlocked",100);
                editor.putInt("imagedesaturationlocked",0);
                editor.putInt("imagedesaturationunlocked",50);
                editor.putInt("selected_color",0);

                // commit writes before returning, so backupPrefsToTemp, which runs next on the
                // same thread, reads these values.
                editor.commit();
            }
        }catch (Exception e){}
    }

    /**
     * Copies 17 edge-light settings to keys with a _temp suffix, then resets
     * imagedesaturationunlocked to 50 and selected_color to 0. The reads happen before the edit is
     * applied, so the temp keys keep the earlier values: a stored selected_color of 5 gives
     * selected_color_temp 5, and then selected_color 0.
     */
    public void backupPrefsToTemp() {
        try {
            AppPrefs prefs = AppPrefs.getInstance(this);
            SharedPreferences preferences = prefs.prefs;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("bordersize_temp", preferences.getInt("bordersize", 0));
            editor.putInt("bordersizelockscreen_temp", preferences.getInt("bordersizelockscreen", 0));
            editor.putInt("notchradiusbottom_temp", preferences.getInt("notchradiusbottom", 0));
            editor.putInt("cyclespeed_temp", preferences.getInt("cyclespeed", 0));
            editor.putInt("imagevisibilitylocked_temp", preferences.getInt("imagevisibilitylocked", 0));
            editor.putInt("radiusbottom_temp", preferences.getInt("radiusbottom", 0));
            editor.putInt("selected_color_temp", preferences.getInt("selected_color", 0));
            editor.putInt("imagedesaturationlocked_temp", preferences.getInt("imagedesaturationlocked", 0));
            editor.putInt("imagedesaturationunlocked_temp", preferences.getInt("imagedesaturationunlocked", 0));
            editor.putBoolean("enablenotch_temp", preferences.getBoolean("enablenotch", false));
            editor.putInt("notchwidth_temp", preferences.getInt("notchwidth", 0));
            editor.putInt("notchheight_temp", preferences.getInt("notchheight", 0));
            editor.putInt("notchradiustop_temp", preferences.getInt("notchradiustop", 0));
            editor.putInt("radiustop_temp", preferences.getInt("radiustop", 0));
            editor.putInt("notchfullnessbottom_temp", preferences.getInt("notchfullnessbottom", 0));
            editor.putInt("imagevisibilityunlocked_temp", preferences.getInt("imagevisibilityunlocked", 0));
            editor.putBoolean("enableimage_temp", preferences.getBoolean("enableimage", false));

            editor.putInt("imagedesaturationunlocked",50);
            editor.putInt("selected_color",0);

            editor.apply();
        }catch (Exception e){}
    }

    /**
     * Builds the tab list from AppConstants.TAB_MENU_MAP minus any disabled keys, binds the
     * animated tab views to the view pager, then installs a new TabFragmentAdapter and the home
     * tab listener.
     */
    public final void setupTabs() {

        viewPager = findViewById(R.id.viewpager);
        final TabLayout tabLayout = findViewById(R.id.tab_indicator);
        String disabledTabs = prefsManager.getString("disable_tabs");
        tabMenus = new ArrayList<>();

        // disable_tabs is a "#"-separated list of map keys; for example,
        // "NEWLY_STOCK#NEWLY_QUOTES" removes those two tabs, and remove ignores unknown keys. The
        // map is copied so the shared constant stays whole, and LinkedHashMap keeps the original
        // tab order.
        LinkedHashMap<String, TabMenuPkg> updatedMap = new LinkedHashMap<>(AppConstants.TAB_MENU_MAP);
        if (!WallpaperUtils.isEmptyString(disabledTabs)) {
            String[] akarray = disabledTabs.split("#");
            for (int i=0; i<akarray.length; i++) {
                updatedMap.remove(akarray[i]);
            }
        }

        for (String key : updatedMap.keySet()) {
            System.out.println("key : " + key);
            System.out.println("value : " + updatedMap.get(key));
            TabMenuPkg tabMenu = updatedMap.get(key);
            
            tabMenus.add(tabMenu);
        }

        // Setting the limit to the tab count keeps every page alive once created; for example, 6
        // tabs give a limit of 6.
        viewPager.setOffscreenPageLimit(tabMenus.size());

        AnimationSetBuilder animatedIview = new AnimationSetBuilder();
        // Each tab item animates three children: the selected image, the normal image and the
        // text.
        animatedIview.addAnim(R.id.image, TabImageAnimations.SELECTED_IMAGE);
        animatedIview.addAnim(R.id.imageNormal, TabImageAnimations.NORMAL_IMAGE);
        animatedIview.addAnim(R.id.textTab, TabAnimationConfig.instance);

        AnimationInfoSet animationInfoSet = new AnimationInfoSet(animatedIview.animationInfos, animatedIview.duration, animatedIview.interpolator);
        TabViewBinder binder = new TabViewBinder(tabMenus, this);
        // The manager inflates layout_bottom_navigation_item for each tab, and TabViewBinder fills
        // it from tabMenus.
        TabAnimationManager animationManager = new TabAnimationManager(animationInfoSet, R.layout.layout_bottom_navigation_item, binder);

        // detach the manager from any previously bound tab layout and view pager
        WeakReference<TabLayout> oldTabLayoutRef = animationManager.tabLayoutRef;
        if (oldTabLayoutRef != null) {
            TabLayout oldTabLayout = oldTabLayoutRef.get();
            if (oldTabLayout != null) {
                TabAnimationManager.TabSelectedListener oldTabListener = animationManager.tabSelectedListener;
                oldTabLayout.removeOnTabSelectedListener(oldTabListener);
                oldTabLayout.setupWithViewPager(null);
            }
        }
        WeakReference<ViewPager> oldViewPagerRef = animationManager.viewPagerRef;
        if (oldViewPagerRef != null) {
            ViewPager oldViewPager = oldViewPagerRef.get();
            if (oldViewPager != null) {
                oldViewPager.removeOnAdapterChangeListener(animationManager.pageChangeListener);
                oldViewPager.removeOnPageChangeListener(animationManager.scrollListener);
                oldViewPager.removeOnAdapterChangeListener(animationManager.pagerListener);
                androidx.viewpager.widget.PagerAdapter oldAdapter = oldViewPager.getAdapter();
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(animationManager.dataObserver);
                }
            }
        }
        WeakReference<TabLayout> tabLayoutRef = animationManager.tabLayoutRef;
        if (tabLayoutRef != null) {
            tabLayoutRef.clear();
        }
        animationManager.tabLayoutRef = null;
        WeakReference<ViewPager> viewPagerRef = animationManager.viewPagerRef;
        if (viewPagerRef != null) {
            viewPagerRef.clear();
        }
        animationManager.viewPagerRef = null;
        animationManager.animationGroups = java.util.Collections.emptyList();

        // bind the manager to the new tab layout and view pager
        animationManager.tabLayoutRef = new WeakReference<>(tabLayout);
        animationManager.viewPagerRef = new WeakReference<>(viewPager);
        // The adapter-change listeners are attached before setAdapter below, so they observe the
        // new adapter. The data observer is registered only on an adapter already present, which
        // is the previous one when setupTabs runs again.
        viewPager.addOnPageChangeListener(animationManager.scrollListener);
        androidx.viewpager.widget.PagerAdapter currentAdapter = viewPager.getAdapter();
        if (currentAdapter != null) {
            currentAdapter.registerDataSetObserver(animationManager.dataObserver);
        }
        tabLayout.setupWithViewPager(viewPager);
        TabAnimationManager.TabSelectedListener tabSelectedListener = animationManager.tabSelectedListener;
        // addOnTabSelectedListener skips a listener that is already in the list
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnAdapterChangeListener(animationManager.pageChangeListener);
        viewPager.addOnAdapterChangeListener(animationManager.pagerListener);
        // Runs after setupWithViewPager, which creates the TabLayout tabs that the custom views
        // are placed into.
        animationManager.setUpCustomViews();


        // Created after tabMenus is complete, because the adapter captures tabMenus.size() as
        // pageCount when it is constructed.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        HomeTabSelectedListener tabListener = new HomeTabSelectedListener(this, viewPager);
        // addOnTabSelectedListener skips a listener that is already in the list
        tabLayout.addOnTabSelectedListener(tabListener);

        // The app name resource is split into the two title views by setSplashTitle.
        setSplashTitle(getResources().getString(R.string.splash_title_name));
    }

    /**
     * Routes extras from the launch intent or a new intent. A "post" extra opens a detail screen
     * after 250 ms; otherwise a "newly_added_tag" extra opens a list or switches tab after 1000
     * ms. "post" wins when both are present, and null or unrelated extras do nothing.
     */
    public final void handleLaunchExtras(final Bundle bundle) {
        try {

            if (bundle != null && bundle.containsKey("post")) {
                final HDWall post = (HDWall) bundle.getSerializable("post");
                if (post != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                Intent intent;
                                // A non-empty video path selects the live video screen, and
                                // anything else opens the still wallpaper detail; the folder paths
                                // are passed empty.
                                if (post != null && !TextUtils.isEmpty(post.getVideoPath()))
                                    intent = new Intent(HomeActivity.this, LiveVideoDetailScreen.class);
                                else
                                    intent = new Intent(HomeActivity.this, WallpaperDetailActivity.class);

                                intent.putExtra("post", post);
                                intent.putExtra("wallpaperFolderPath", "");
                                intent.putExtra("thumbimagepath", "");
                                intent.putExtra("videoFolderPath", "");
                                startActivity(intent);

                            } catch (Exception e) {
                            }
                        }
                    }, 250);
                }
            } else if (bundle != null && bundle.containsKey("newly_added_tag")) {
                WallpaperUtils.showErrorToast(this, "Please wait...");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String customTag = bundle.getString("newly_added_tag", "");

                            // NEWLY_STATIC and NEWLY_DOUBLE open their own list screens with
                            // newly_added set; the six tab tags switch the pager instead; any
                            // other tag does nothing.
                            if (WallpaperUtils.isEmptyString(customTag)) {
                                return;
                            } else if (customTag.equals("NEWLY_STATIC")) {
                                Intent intent = new Intent(HomeActivity.this, WallListActivity.class);
                                intent.putExtra("newly_added", true);
                                startActivity(intent);
                            } else if (customTag.equals("NEWLY_DOUBLE")) {
                                Intent intent = new Intent(HomeActivity.this, DoubleWallActivity.class);
                                intent.putExtra("newly_added", true);
                                startActivity(intent);
                            } else if (customTag.equals("NEWLY_FOURK") || customTag.equals("NEWLY_PARALLAX") || customTag.equals("NEWLY_STOCK") || customTag.equals("NEWLY_CATEGORY") || customTag.equals("NEWLY_FORU") || customTag.equals("NEWLY_LIVE")) {
                                // Needs tabs and an adapter with pages. For example, tabs
                                // [NEWLY_POPULAR, NEWLY_LIVE, NEWLY_CATEGORY] with the tag
                                // NEWLY_CATEGORY select position 2, and a tag whose tab was
                                // disabled falls back to position 0.
                                if (tabMenus != null && tabMenus.size() > 0 && viewPager != null && pagerAdapter != null && pagerAdapter.pageCount > 0) {

                                    int position = 0;
                                    for (int i = 0; i < tabMenus.size(); i++) {
                                        if (tabMenus.get(i).type.equals(customTag)) {
                                            position = i;
                                            break;
                                        }
                                    }
                                    viewPager.setCurrentItem(position, true);
                                }
                                return;
                            }
                        } catch (Exception e) {
                        }

                    }
                }, 1000);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Splits the title on spaces into two views. For example, "Live Walls" shows "Live" and
     * "Walls", and "A B C" shows only "A" and "B". A single word hides the second view.
     */
    public final void setSplashTitle(String str) {
        String[] strArray = str.split(" ");
        ((TextView)findViewById(R.id.tvTitle)).setText(strArray[0]);
        TextView tvTitle1 = ((TextView)findViewById(R.id.tvTitle1));
        if(strArray.length>1){
            tvTitle1.setText(strArray[1]);
            tvTitle1.setVisibility(View.VISIBLE);
        }else
            tvTitle1.setVisibility(View.GONE);
    }



    /**
     * Shows the update dialog with the remote redirect link. Forced mode uses the remote message
     * or a fallback, offers no Later button and can't be cancelled. Optional mode adds Later,
     * which only dismisses.
     */
    public final void showUpdateDialog(final boolean forceUpdate) {

        try {
            UserCheckManager obj = UserCheckManager.getInstance(getApplicationContext());
            updateRedirectLink = obj.userInfo.getExtra().getUpdate_redirect_link();
        }catch (Exception e){e.printStackTrace();}

        final AlertDialogBuilder alertBox = new AlertDialogBuilder(this);
        alertBox.setTitle("Update Available");

        if (!forceUpdate) {
            alertBox.setMessage("There is a new Update of " + getString(R.string.splash_title_name) + " available on the Store.");
        } else {
            String forceUpdateMessage = "";

            try {
                UserCheckManager obj = UserCheckManager.getInstance(getApplicationContext());
                forceUpdateMessage = obj.userInfo.getExtra().getForce_update_msg();
            }catch (Exception e){}

            alertBox.setMessage(WallpaperUtils.isEmptyString(forceUpdateMessage) ? "There is a new Update of " + getResources().getString(R.string.splash_title_name) + " available on the Store. Please update to continue using the application." : forceUpdateMessage);
        }

        alertBox.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Update opens the link, and in forced mode finishes the activity only when
                // openLink reports success; otherwise the dialog path leaves the activity open.
                if (BaseActivity2.openLink(HomeActivity.this, updateRedirectLink) && forceUpdate) {
                    finish();
                }
            }
        });
        if (!forceUpdate) {
            alertBox.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        } else alertBox.setCancelable(false);

        alertBox.setCanceledOnTouchOutside(false);
        alertBox.setView(null);
        alertBox.show();
    }

    /**
     * Paints the top colour view. When the remote carousel-colour flag is off or unreadable, it is
     * painted white. When the flag is on and newColor is non-zero, it records the colour, then
     * animates from oldColor or, when oldColor is 0, sets newColor directly. Any exception falls
     * back to white.
     */
    public void applyTopColor(int oldColor, int newColor, boolean setThemeColor) {

        View viewTopColor = findViewById(R.id.viewTopColor);
        boolean needToChangeColor = false;
        try {
            UserCheckManager obj = UserCheckManager.getInstance(getApplication());
            needToChangeColor = obj.userInfo.getExtra().needToChangeColorOnCarousal();
        } catch (Exception e) {}

        try {
            if (!needToChangeColor) {
                viewTopColor.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if (viewTopColor != null && newColor != 0) {
                    lastColor = newColor;
                    if (setThemeColor) themeColor = newColor;
                    // An oldColor of 0 means there is no earlier colour to animate from.
                    if (oldColor != 0) WallpaperListFragment.animateBackground(viewTopColor, oldColor, newColor);
                    else viewTopColor.setBackgroundColor(newColor);
                }

                WallpaperUtils.hasNavigationBar(this);
            }
        }catch (Exception e){
            viewTopColor.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }

    /**
     * Colours the header from the category under the popular tab's carousel. It does nothing
     * unless that fragment, its adapter and a non-empty topCategories list exist.
     */
    public void applyCarouselColor(){

        WallpaperListFragment fragment = popularFragment;
        if (fragment != null && fragment.adapter != null) {
            List<Cat> topCategories = fragment.topCategories;
            if (topCategories != null && topCategories.size() > 0) {

                WallAdapter adapter = fragment.adapter;
                int carouselPosition = 0;
                try {
                    // If the carousel position can't be read, the first category is used.
                    carouselPosition = adapter.carouselView.getCurrentPosition();
                } catch (Exception e) {}
                int colorCarousel = fragment.topCategories.get(carouselPosition).getDarkColor();

                View viewTopColor = fragment.rootView.findViewById(R.id.viewTopColor);
                if(viewTopColor!=null)
                    viewTopColor.setBackgroundColor(colorCarousel);

                if (colorCarousel != 0) {
                    // fragment.itemCount holds the colour applied last time. For example, a stored
                    // 0 sets the new colour directly, while any earlier colour animates to the new
                    // one.
                    if (fragment.itemCount!=0) WallpaperListFragment.animateBackground(viewTopColor, fragment.itemCount, colorCarousel);
                    else viewTopColor.setBackgroundColor(colorCarousel);
                }

                HomeActivity activity=HomeActivity.instance;
                if(activity!=null){
                    // The activity's own top view gets the same transition and the colour becomes
                    // the theme colour.
                    activity.applyTopColor(fragment.itemCount, colorCarousel, true);

                }

                // Stored so the next call animates from this colour.
                fragment.itemCount = colorCarousel;
            }
        }
    }

    /**
     * Dispatcher callback: action 3 re-runs checkAppStatus and action 5 posts a tab refresh, each
     * on the UI thread. It returns 2 for the handled actions and 3 for any other.
     */
    @Override
    public int handle(int action, Object data) {
        switch (action) {
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshAppState(HomeActivity.this);
                    }
                });
                return 2;
            case 5:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiAction(HomeActivity.this, 200);
                    }
                });
                return 2;
            case 7:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Integer.parseInt((String) data);
                    }
                });
                return 2;
        }
        return 3;
    }

    

    /**
     * Back is consumed in order: it closes the open drawer, dismisses the category sort menu,
     * dismisses the wallpaper list menu, returns to tab 0 from any other tab, and dismisses the
     * tap target on the popular tab. Only when none applies does it log and finish.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentFragment !=null && currentFragment instanceof ParentCategoryFragment && ((ParentCategoryFragment) currentFragment).sortMenu != null && ((ParentCategoryFragment) currentFragment).sortMenu.isShowing()) {
            ((ParentCategoryFragment) currentFragment).sortMenu.dismiss();
            return;
        }
        if (currentFragment !=null && currentFragment instanceof WallpaperListFragment && ((WallpaperListFragment) currentFragment).powerMenu != null && ((WallpaperListFragment) currentFragment).powerMenu.isShowing()) {
            ((WallpaperListFragment) currentFragment).powerMenu.dismiss();
            return;
        }
        // From any tab but the first, back returns to the first tab instead of leaving.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }
        if (popularFragment != null && popularFragment == currentFragment) {
            boolean tapTargetDismissed = true;
            try {
                if (popularFragment.tapTargetView != null && popularFragment.tapTargetView.isShowing()) {
                    popularFragment.tapTargetView.dismiss();
                } else {
                    tapTargetDismissed = false;
                }
            } catch (Exception e) {
                tapTargetDismissed = false;
            }
            // The activity finishes only when no tap target was shown, or when dismissing it
            // threw.
            if (tapTargetDismissed) {
                return;
            }
        }
        Analytics.logEvent("Home_Screen", "Destroy", "Backpress");
        finish();
    }


    /**
     * Shared handler for the drawer rows: it closes the drawer if open, then hands the clicked
     * view to MenuClickHandler after 500 ms.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(new MenuClickHandler(this, view), 500);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Detaches the interstitial listener and drops the ad and the manager singleton; each step
        // swallows errors so the rest of teardown still runs.
        if (InterstitialManager.instance != null) {
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error e) {}
            try {
                if (InterstitialManager.instance != null) {
                    InterstitialManager.instance.ad = null;
                }
            } catch (Exception | Error e) {}
            InterstitialManager.instance = null;
        }

        Analytics.logEvent("Home_Screen", "Destroy", "Destroyed");

        if (handler != null && pendingRunnable!=null)
            handler.removeCallbacks(pendingRunnable);


        // Image cache clearing runs on its own thread, only while the app context is available.
        if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.getApplicationContext() != null) {
            try {
                WallpaperUtils.noOp(ForeverPicApplication.instance);
                Thread obj = new Thread(new ClearImageCacheTask(this));
                obj.start();
            }catch (Exception | Error e){}
        }

        // Matches the two registrations made in onCreate.
        DispatcherRegistry.getInstance().getDispatcher(3).unregister(this);
        DispatcherRegistry.getInstance().getDispatcher(4).unregister(this);

        ForeverPicApplication.isHomeRunning = false;
        ForeverPicApplication.instance.isPending=false;
        GreedyGameHelper.destroy();
        ForeverPicApplication.instance.syncUserData();

        // Each fragment is removed in its own transaction with commitAllowingStateLoss, which does
        // not throw after state has been saved as commit would.
        try {
            if (popularFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(popularFragment);
                transaction.commitAllowingStateLoss();
            }
            if (fourDFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fourDFragment);
                transaction.commitAllowingStateLoss();
            }
            if (forYouFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(forYouFragment);
                transaction.commitAllowingStateLoss();
            }
            if (liveWallFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(liveWallFragment);
                transaction.commitAllowingStateLoss();
            }
            if (categoryFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(categoryFragment);
                transaction.commitAllowingStateLoss();
            }
            if (stockFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(stockFragment);
                transaction.commitAllowingStateLoss();
            }
            if (quotesFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(quotesFragment);
                transaction.commitAllowingStateLoss();
            }
            if (fourKFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fourKFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Destroys each loaded native ad before clearing the list, so the cleared entries hold no
        // live ad objects.
        NativeAdManager nativeAdManager = NativeAdManager.instance;
        if (nativeAdManager != null) {
            try {
                if (nativeAdManager.admobNativeAds != null) {
                    for (int i = 0; i < nativeAdManager.admobNativeAds.size(); i++) {
                        nativeAdManager.admobNativeAds.get(i).destroy();
                    }
                    nativeAdManager.admobNativeAds.clear();
                }
            } catch (Exception | Error e) {}
        }
        // Drops the activity's references so they don't outlive it.
        popularFragment=null;
        fourDFragment=null;
        categoryFragment=null;
        stockFragment=null;
        quotesFragment=null;
        fourKFragment=null;
        liveWallFragment=null;
        forYouFragment=null;
        currentFragment=null;
        fragmentManager=null;
        permissionHelper=null;
        savedState=null;
        toolbar=null;
        

        // clear the image loader's memory caches
        com.bumptech.glide.Glide imageLoader = com.bumptech.glide.Glide.get(ForeverPicApplication.appContext);
        // assertMainThread throws unless called on the main thread, which clearMemory requires.
        com.bumptech.glide.util.Util.assertMainThread();
        imageLoader.clearMemory();
        WallpaperUtils.runGarbageCollection(true);


    }

    /**
     * Reuses the extras routing for intents delivered to the running activity. getIntent() is not
     * updated here, so a later checkAppStatus run still reads the original launch extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleLaunchExtras(intent.getExtras());
        }
    }

    /**
     * When the first result is granted, asks the helper again and requests once more if it still
     * reports a missing permission; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!permissionHelper.isPermissionGranted())
                permissionHelper.requestPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to InterstitialManager.
        InterstitialManager.onPause(this);
        if(currentFragment!=null && popularFragment!=null && currentFragment==popularFragment)
            popularFragment.resumeAdapter();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Forwards the resume to InterstitialManager.
        InterstitialManager.onResume(this);

        try {
            // Posted so the rating check runs after onResume returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean needTOShowRatingDialog=false;
                        // A non-empty User_Already_Rated marks the dialog as pending, which blocks
                        // it.
                        if(!WallpaperUtils.isEmptyString(ForeverPicApplication.instance.preferences.getString("User_Already_Rated")))
                        ForeverPicApplication.instance.isPending=true;
                        // For example, with maxClickCount 3 the dialog shows once resumeCount
                        // reaches 3. The count then resets to 0 and isPending stays true, so the
                        // dialog does not repeat until onCreate or onDestroy clears isPending.
                        if((ForeverPicApplication.instance.resumeCount>=ForeverPicApplication.instance.maxClickCount && !ForeverPicApplication.instance.isPending)){
                                ForeverPicApplication.instance.isPending=true;
                                ForeverPicApplication.instance.resumeCount=0;
                                needTOShowRatingDialog=true;

                        }
                        if(needTOShowRatingDialog) {
                            WallpaperUtils.showRatingDialog(HomeActivity.this, false);

                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });
        }catch (Exception e){}

        if(currentFragment!=null && popularFragment!=null && currentFragment==popularFragment)
            popularFragment.pauseAdapter();


    }


    /**
     * Maps each pager position to the cached fragment for its tab type. FragmentPagerAdapter calls
     * getItem only when no fragment is attached for that position, and the activity fields keep
     * one instance per type.
     */
    public class TabFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Read once when the adapter is built; later changes to tabMenus do not change the count.
         */
        public int pageCount = tabMenus.size();

        public TabFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Each case uses the activity field, then the fragment manager's tag, and only then a
            // new fragment with the position and, where set, a wallpaperType argument. A type
            // missing from the switch returns null.
            String type = tabMenus.get(position).type;
            switch (type) {
                case "NEWLY_LIVE":
                    if (liveWallFragment == null) {
                        try {
                            // Finds a fragment kept by the fragment manager under this tag, so an
                            // existing instance is reused instead of replaced.
                            fragment = fragmentManager.findFragmentByTag("LiveWallFragment");
                            if (fragment != null && fragment instanceof WallpaperListFragment) {
                                liveWallFragment = (WallpaperListFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (liveWallFragment == null) {
                            liveWallFragment = new WallpaperListFragment();
                            fragment = liveWallFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            data.putSerializable("wallpaperType", WallpaperType.LIVE);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = liveWallFragment;
                    break;
                case "NEWLY_FORU":
                    if (forYouFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("ForYouWallFragment");
                            if (fragment != null && fragment instanceof WallpaperListFragment) {
                                forYouFragment = (WallpaperListFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (forYouFragment == null) {
                            forYouFragment = new WallpaperListFragment();
                            fragment = forYouFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            data.putSerializable("wallpaperType", WallpaperType.FORU);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = forYouFragment;
                    break;
                case "NEWLY_QUOTES":
                    if (quotesFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("QuotesCatListFragment");
                            if (fragment != null && fragment instanceof app.category.home.HomeFragment) {
                                quotesFragment = (app.category.home.HomeFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (quotesFragment == null) {
                            quotesFragment = new app.category.home.HomeFragment();
                            fragment = quotesFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = quotesFragment;
                    break;

                case "NEWLY_STOCK":
                    if (stockFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("StockWallpaperListFragment");
                            if (fragment != null && fragment instanceof StockFragment) {
                                stockFragment = (StockFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (stockFragment == null) {
                            stockFragment = new StockFragment();
                            fragment = stockFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = stockFragment;
                    break;
                case "NEWLY_FOURK":
                    if (fourKFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("4KFragment");
                            if (fragment != null && fragment instanceof WallpaperListFragment) {
                                fourKFragment = (WallpaperListFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fourKFragment == null) {
                            fourKFragment = new WallpaperListFragment();
                            fragment = fourKFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            data.putSerializable("wallpaperType", WallpaperType.FOURK);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = fourKFragment;
                    break;
                case "NEWLY_PARALLAX":
                    if (fourDFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("FourDListFragment");
                            if (fragment != null && fragment instanceof HomeFragment) {
                                fourDFragment = (HomeFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fourDFragment == null) {
                            fourDFragment = new HomeFragment();
                            fragment = fourDFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            data.putSerializable("wallpaperType", WallpaperType.FOURD);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = fourDFragment;
                    break;

                case "NEWLY_CATEGORY":
                    if (categoryFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("CategoryHomeFragment");
                            if (fragment != null && fragment instanceof ParentCategoryFragment) {
                                categoryFragment = (ParentCategoryFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (categoryFragment == null) {
                            categoryFragment = new ParentCategoryFragment();
                            fragment = categoryFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            fragment.setArguments(data);
                        }
                    }
                    fragment = categoryFragment;
                    break;

                case "NEWLY_POPULAR":
                    if (popularFragment == null) {
                        try {
                            fragment = fragmentManager.findFragmentByTag("HomeFragment");
                            if (fragment != null && fragment instanceof WallpaperListFragment) {
                                popularFragment = (WallpaperListFragment) fragment;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (popularFragment == null) {
                            popularFragment = new WallpaperListFragment();
                            fragment = popularFragment;
                            Bundle data = new Bundle();
                            data.putInt("position", position);
                            data.putSerializable("wallpaperType", WallpaperType.POPULAR);
                            fragment.setArguments(data);
                        }
                        // The popular tab becomes the current fragment when nothing else has been
                        // set yet.
                        if(currentFragment==null)currentFragment = popularFragment;
                    } else {
                        // A popular fragment that already exists has its adapter paused before it
                        // is returned again.
                        popularFragment.pauseAdapter();
                    }
                    fragment = popularFragment;
                    break;
            }
            return fragment;

        }

    }

}
