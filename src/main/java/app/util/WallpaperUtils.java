/*
 * Static helpers for a wallpaper app. They resolve and create its storage folders, move or copy
 * images into the public Pictures folder or MediaStore, fetch splash and notification images, and
 * show its common dialogs, toasts, share flows and rating flows. The folder getters build on
 * getCacheDirectory or getExternalFilesPath, which cache their resolved paths in static fields and
 * recover the application context from ForeverPicApplication when it is missing. Splash and
 * pre-notification data flow from fetchSplashImages through downloadSplashImage and downloadFile
 * into folders that clearPreNotifications and canShowPreNotification later scan. Server-driven
 * switches are read through ForeverPicApplication extras or UserCheckManager, and most of them
 * count a failed read as off. Many methods catch their own exceptions and return a default value.
 */
package app.util;

import BeldeVia.EdgeLightSettingsActivity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.codemybrainsout.ratingdialog.RatingDialog;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.SavePreNotificationService;
import com.cg.live.wallsengine.Services.FCMService;
import com.cg.live.wallsengine.Services.JobSchedulerForNetworkService;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourD_DetailActivity;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKDetailActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;
import com.cg.live.wallsengine.UiModule.Profile.FavoriteActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorSettingActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import wallpaper.storage.AppPrefs;
import wallpaper.storage.WallpaperDb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;


public class WallpaperUtils {

    /**
     * Cached device id, filled by getDeviceId. Only null triggers a new lookup, so a null result
     * is retried on the next call, while an empty string stays cached.
     */
    public static String deviceId;
    /**
     * Thresholds in ascending key order, powers of one thousand from 10^3 to 10^18, each mapped to
     * its SI prefix letter. The TreeMap keeps the keys sorted for navigable lookups.
     */
    public static final NavigableMap<Long, String> UNIT_PREFIXES = new TreeMap<>();
    /**
     * Folder name used under the public Pictures directory. deleteFile looks for it in a path to
     * decide whether to delete through MediaStore. It is also the old folder at the external
     * storage root that moveOldFilesToPictures drains.
     */
    public static String appName = "4K Wallpapers - 4EverPics";
    /**
     * Absolute path of the app cache folder, set by getCacheDirectory. Null or any value
     * isEmptyString accepts means it has not been resolved yet.
     */
    public static String internalCacheDir = null;
    /**
     * Absolute path of the app-specific external files folder, set by getExternalFilesPath under
     * the same empty-means-unresolved rule.
     */
    public static String externalFilesDir = null;

    static {
        UNIT_PREFIXES.put(1_000L, "k");
        UNIT_PREFIXES.put(1_000_000L, "M");
        UNIT_PREFIXES.put(1_000_000_000L, "G");
        UNIT_PREFIXES.put(1_000_000_000_000L, "T");
        UNIT_PREFIXES.put(1_000_000_000_000_000L, "P");
        UNIT_PREFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels at the current display density.
     * Returns 0 for a null context or for a theme that does not define the attribute.
     */
    public static int getActionBarSize(Context context) {
        final TypedValue typedValue = new TypedValue();
        int size = 0;
        if (context != null && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            size = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return size;
    }

    /**
     * When the server turns in-app review on and the home screen is alive, the review flow starts
     * and its result goes to HomeActivity.onReviewInfoReady. Otherwise it falls back to
     * opening the store page (openUrl) and a toast two seconds later.
     */
    public static void rateApp(final Context context, String message) {
        // Starts off, and any exception or error while reading the server extras leaves it off, so
        // the store-page fallback runs.
        boolean isInAppReviewEnable = false;
        try {
            isInAppReviewEnable = ForeverPicApplication.instance.getExtras().isInAppReviewEnable();
        } catch (Exception | Error e) {
        }
        if (isInAppReviewEnable) {
            // The review result is delivered to the live home screen's onReviewInfoReady. When no
            // home screen instance exists, control falls through to the store page.
            final HomeActivity activity = HomeActivity.instance;
            if (activity != null) {
                Context appContext = activity.getApplicationContext();
                // Uses the application context when it exists, so the manager does not hold the
                // activity, and the activity only as a fallback.
                final ReviewManager manager = ReviewManagerFactory.create(appContext != null ? appContext : activity);
                manager.requestReviewFlow().addOnCompleteListener(reviewTask -> activity.onReviewInfoReady(manager, reviewTask));
                return;
            }
        }
        openUrl(context, message);
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, usually the main thread. The hint toast comes two seconds after the store opens,
        // and a failure to show it is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    showErrorToast(context, "Scroll down to rate us");
                } catch (Exception ex) {

                }
            }
        }, 2000);
    }

    /**
     * Returns the advertising id, using the value cached in AppPrefs when it is not empty. On a
     * miss it asks Play services, which blocks, so a first call must happen off the main thread.
     * Any failure leaves the result null.
     */
    public static String getAdvertisingId(Context context) {
        AppPrefs appPrefs = AppPrefs.getInstance(context);

        if (!TextUtils.isEmpty(appPrefs.getAdvertisingId()))
            return appPrefs.getAdvertisingId();

        String adId = null;
        AdvertisingIdClient.Info adInfo = null;

        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play Services is not available entirely.
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed lookup leaves adInfo null. The NullPointerException that follows is caught
        // here, so adId simply stays null.
        try {
            adId = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Storing null through putString removes the key, so a failed lookup is not cached and the
        // next call tries again.
        appPrefs.prefs.edit().putString("ADVERTISE_ID", adId).apply();

        return adId;
    }

    /**
     * Store links are pinned to the store app when it is installed, and other links to the browser
     * package when that is installed; otherwise the system picks a handler. If the pinned start
     * throws, a second plain ACTION_VIEW without a package is tried, and a failure there is
     * ignored.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (url.contains("play.google.com") && isPackageInstalled("com.android.vending", context)) {
                intent.setPackage("com.android.vending");
            } else if (isPackageInstalled("com.android.chrome", context)) {
                intent.setPackage("com.android.chrome");
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception exx) {

            }
        }
    }

    /**
     * Reads the home operator numeric system property by reflection on the hidden SystemProperties
     * class. Its first three digits are taken as a mobile country code and mapped to a two-letter
     * country code for a short fixed list, with four codes mapping to US. Unknown codes, a missing
     * or short property, or any reflection failure return null.
     */
    public static String getCarrierCountryCode() {
        try {
            String MCC = null;
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", String.class);
            Object object = method.invoke(SystemProperties, "ro.cdma.home.operator.numeric");
            MCC = ((String) object).substring(0, 3);
            switch (Integer.parseInt(MCC)) {
                case 204:
                    return "NL";
                case 232:
                    return "AT";
                case 283:
                    return "AM";
                case 247:
                    return "LV";
                case 255:
                    return "UA";
                case 460:
                    return "CN";
                case 455:
                    return "MO";
                case 262:
                    return "DE";
                case 434:
                    return "UZ";
                case 450:
                    return "KR";
                case 414:
                    return "MM";
                case 311:
                case 310:
                case 316:
                case 312:
                    return "US";
                case 330:
                    return "PR";
                case 619:
                    return "SL";
                case 634:
                    return "SD";
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Migrates images from the old appName folder at the external storage root into the public
     * Pictures app folder on a background thread. A file already in the target counts as moved,
     * and its source is deleted. Otherwise, when both the system and the app target are R or
     * later, the file goes through copyFileToMediaStore; on older setups a rename is tried first
     * and copyFile is the fallback.
     */
    public static void moveOldFilesToPictures() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File sourceLocation = null;
                    try {
                        sourceLocation = new File(Environment.getExternalStorageDirectory(), appName);
                        File targetLocation = new File(WallpaperUtils.getPicturesDir());
                        // Nothing runs unless both folders exist. getPicturesDir creates the
                        // target, so in practice this depends on whether the old folder is
                        // present.
                        if (sourceLocation.exists() && targetLocation.exists()) {
                            String[] sourceFiles = sourceLocation.list();
                            for (int sizeOfFiles = 0; sizeOfFiles < sourceFiles.length; sizeOfFiles++) {
                                String absSourceFilePath = sourceFiles[sizeOfFiles];
                                String absSourceLocationPath = sourceLocation.getAbsolutePath() + "/" + absSourceFilePath;
                                String absTargetLocationPath = targetLocation.getAbsolutePath() + "/" + absSourceFilePath;

                                File targetFile = new File(absTargetLocationPath);
                                File sourceFile = new File(absSourceLocationPath);

                                if (targetFile.exists()) {
                                    deleteFile(absSourceLocationPath);
                                } else {
                                    if (sourceFile.exists()) {
                                        // getTargetSdkVersion returns 1 on failure, which always
                                        // selects the rename branch.
                                        if (getTargetSdkVersion(ForeverPicApplication.instance) >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            copyFileToMediaStore(absSourceLocationPath, new File(absSourceLocationPath).getName(), absTargetLocationPath);
                                        } else {
                                            boolean couldMoved = new File(absSourceLocationPath).renameTo(new File(absTargetLocationPath));
                                            if (!couldMoved) {
                                                copyFile(sourceLocation.getAbsolutePath() + "/", absSourceFilePath, targetLocation.getAbsolutePath() + "/");
                                            }
                                        }
                                    }
                                }
                            }
                            // Both folders are scanned so the gallery drops the old entries and
                            // indexes the new ones.
                            scanMediaFile(ForeverPicApplication.instance, targetLocation.getAbsolutePath());
                            scanMediaFile(ForeverPicApplication.instance, sourceLocation.getAbsolutePath());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }

                    try {
                        // File.delete removes a directory only when it is empty, hence the length
                        // check. list() returns null for an unreadable folder, which skips the
                        // delete.
                        if (sourceLocation.exists() && sourceLocation.list() != null && sourceLocation.list().length == 0) {
                            sourceLocation.delete();
                        }
                    } catch (Exception ex) {

                    }
                }
            }).start();
        } catch (Exception ex) {

        }
    }


    /**
     * Formats the current time in the default time zone and locale as MM/dd/yyyy, with month and
     * day padded to two digits and a four-digit year.
     */
    public static String getCurrentDate() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String strDate = formatter.format(now.getTime());
        return strDate;
    }

    /**
     * Shows a tappable list of three report reasons for the given item id. Picking one logs an
     * analytics event and opens an email draft to the report inbox, with the item id in the
     * subject and the chosen reason in the body.
     */
    public static void showReportDialog(final Context context, final String wallId) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        String dialogTitle = "Report Item ID: " + wallId;
        builder.setTitle(dialogTitle);
        //Create an ArrayAdapter to add options(strings) in the dialog and choose only single option at a time
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        arrayAdapter.add("Sexually Explicit");
        arrayAdapter.add("Offensive");
        arrayAdapter.add("Copyrighted");
        // Cancel button
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Dismiss the dialog
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("cancel", cancelListener);
        DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row position, so it maps to the reason string at that index
                // in the adapter.
                String strName = arrayAdapter.getItem(which);

                Analytics.logEvent("Home_Screen", "Report", "Report_Click");
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{"reports@support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Report Item ID: " + wallId);
                    intent.putExtra(Intent.EXTRA_TEXT, "Please briefly explain why you found it " + strName);
                    // The draft is first pinned to one mail app package. If that start throws, for
                    // example because the app is missing, the same draft goes to any ACTION_SEND
                    // handler below.
                    intent.setPackage("com.google.android.gm");
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        intent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{"reports@support.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Report Item ID: " + wallId);
                        intent.putExtra(Intent.EXTRA_TEXT, "Please briefly explain why you found it " + strName);
                        context.startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        };
        builder.setAdapter(arrayAdapter, itemListener);
        builder.create().show();
    }

    /**
     * Makes sure ForeverPicApplication.appContext is set and calls AppPrefs.getInstance with it,
     * then returns the fixed API base URL. The preferences do not affect the result.
     */
    public static String getApiBaseUrl() {
        if (ForeverPicApplication.appContext == null && ForeverPicApplication.instance != null)
            ForeverPicApplication.appContext = ForeverPicApplication.instance.getApplicationContext();

        AppPrefs.getInstance(ForeverPicApplication.appContext);
        return "https://api.wallpapers.example/wallpaper/api/v1/";
    }

    /**
     * Asks the media scanner to index one path so galleries notice a new, moved or deleted file.
     * The scan runs asynchronously, and its completion callback does nothing.
     */
    public static void scanMediaFile(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{new File(path).getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String scannedPath, Uri uri) {
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps and same fixed result as getApiBaseUrl.
     */
    public static String getApiUrl() {
        if (ForeverPicApplication.appContext == null && ForeverPicApplication.instance != null)
            ForeverPicApplication.appContext = ForeverPicApplication.instance.getApplicationContext();

        AppPrefs.getInstance(ForeverPicApplication.appContext);
        return "https://api.wallpapers.example/wallpaper/api/v1/";
    }

    /**
     * Hands the intent and the show flag to ForeverPicApplication.showInterstitial, which decides
     * about the ad and the navigation.
     */
    public static void startActivityWithAd(Activity activity, Intent intent, boolean show) {
        ForeverPicApplication.showInterstitial(activity, intent, show);
    }

    public static String getHostUrl(Context context) {
        String url = "https://api.wallpapers.example/wallpaper/api/v1/";
        getApiBaseUrl();
        try {
            URI uri = new URI("https://api.wallpapers.example/wallpaper/api/v1/");
            String domain = uri.getHost();
            String host = domain;
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
            url = host + "/";
            if (!url.contains("http")) {
                url = "https://" + url;
            }
        } catch (Exception ex) {
            getApiBaseUrl();
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * Keeps downloaded ids in one string as a comma-separated list of single-quoted ids. Example:
     * an empty list plus id 12 gives '12'; adding 34 gives '12','34'; adding 12 again changes
     * nothing. The quotes make the duplicate check exact, so id 1 is not found inside '12'.
     */
    public static void saveDownloadedWallId(AppPrefs appPrefs, HDWall hdWall) {
        if (appPrefs.getDownloadedIds().equalsIgnoreCase("")) {
            appPrefs.setDownloadedIds("'" + hdWall.getImgId() + "'");
        } else {
            if (!appPrefs.getDownloadedIds().contains("'" + hdWall.getImgId() + "'")) {
                appPrefs.setDownloadedIds(appPrefs.getDownloadedIds() + ",'" + hdWall.getImgId() + "'");
            }
        }
    }

    /**
     * Returns the cached app-specific external files path and resolves it on first use. If
     * resolving fails, for example because getExternalFilesDir returns null, the public Pictures
     * app folder is returned and nothing is cached.
     */
    public static String getExternalFilesPath() {
        if (!isEmptyString(externalFilesDir))
            return externalFilesDir;
        try {
            if (ForeverPicApplication.appContext == null && ForeverPicApplication.instance != null)
                ForeverPicApplication.appContext = ForeverPicApplication.instance.getApplicationContext();

            externalFilesDir = ForeverPicApplication.appContext.getExternalFilesDir(null).getAbsolutePath();

            return externalFilesDir;
        } catch (Exception ex) {
            ex.printStackTrace();
            return getPicturesDir();
        }
    }

    /**
     * Window features must be requested before setContentView, so this call belongs before it in
     * onCreate. It asks for the action bar to overlay the content.
     */
    public static void requestFullscreenFeature(Activity activity) {
        if (activity.getWindow() != null)
            activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    public static void noOp(Context context) {
    }

    /**
     * Returns the text after the last slash. A path without a slash yields the whole string,
     * because lastIndexOf gives -1 and the substring then starts at 0. A null path throws inside
     * the try, and null is returned.
     */
    public static String getFileNameFromPath(String path) {
        try {
            return path.substring(path.lastIndexOf("/") + 1);
        } catch (Exception ex) {
            ex.printStackTrace();

            return path;
        }
    }

    /**
     * Opens a share chooser with the app title resource as subject and the server-provided share
     * text as body. A failure to start the chooser is caught. The extras read is not guarded, so
     * ForeverPicApplication.instance and its extras must be available.
     */
    public static void shareApp(final Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.splash_title_name));
        String shareSubText = ForeverPicApplication.instance.getExtras().getShareText();

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubText);

        shareIntent = Intent.createChooser(shareIntent,
                "Invite your friends to "
                        + context.getResources().getString(R.string.splash_title_name));
        try {
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds cache/4D/<wallId> under the cache folder without creating it; getWallDir does the
     * creating.
     */
    public static String getWallpaper4DDir(String wallId) {
        File file = new File(getCacheDirectory(), "4D/" + wallId);
        return file.getAbsolutePath();
    }

    /**
     * Shares one file through a FileProvider URI with read permission granted. Share text from the
     * server extras replaces sharingText whenever that read succeeds, and empty-like text is left
     * out. An empty package shares through any handler, and -1 builds the intent but starts
     * nothing. Any other package is targeted when installed; otherwise its store page opens, with
     * the web store page as the fallback.
     */
    public static void shareMedia(Context context, String sharingText,
                                  String imagePath, String whatsappPackage, boolean isGIF) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            File file = new File(imagePath);
            // The authority must match a provider declared as the package name plus .provider, and
            // the file must lie in a folder that provider exposes. Otherwise getUriForFile throws,
            // and the outer catch ends the share silently.
            Uri imageUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", file);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                sharingText = ForeverPicApplication.instance.getExtras().getShareText();
            } catch (Exception ex) {

            }
            if (!isEmptyString(sharingText)) {
                share.putExtra(Intent.EXTRA_TEXT, sharingText);
            }
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            // GIF content is shared with an mp4 video type; everything else is labelled as a JPEG
            // image.
            if (isGIF) {
                share.setType("video/mp4");
            } else {
                share.setType("image/jpg");
            }
            if (TextUtils.isEmpty(whatsappPackage)) {
                try {
                    context.startActivity(share);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showErrorToast(context, "Whatsapp have not been installed.");
                }

                return;
            }
            if (!whatsappPackage.equalsIgnoreCase("-1")) {
                PackageManager pm = context.getPackageManager();
                boolean isWhatsappInstalled = true;
                try {
                    pm.getPackageInfo(whatsappPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    isWhatsappInstalled = false;
                }

                if (isWhatsappInstalled) {
                    share.setPackage(whatsappPackage);
                    try {
                        context.startActivity(share);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + whatsappPackage)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + whatsappPackage)));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries ANDROID_ID, then Build.SERIAL when that is empty, and the third step repeats the
     * ANDROID_ID query. After the first non-null result the value stays in deviceId and later
     * calls skip the lookups.
     */
    public static String getDeviceId() {
        // The application context may not be set yet when this runs early. It is recovered from
        // the application instance when that exists.
        if (ForeverPicApplication.appContext == null && ForeverPicApplication.instance != null)
            ForeverPicApplication.appContext = ForeverPicApplication.instance.getApplicationContext();

        if (deviceId == null) {
            deviceId = Settings.Secure.getString(ForeverPicApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(ForeverPicApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

    /**
     * Shows the shared custom dialog layout with the negative button hidden. Tapping the positive
     * button dismisses the dialog and also finishes the host screen when it is FavoriteActivity.
     * Any failure while building the dialog, such as a missing view, is logged and no dialog
     * appears.
     */
    public static void showInfoDialog(final Context context, String title,
                                      String description, String btnText) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView txtDescription = (TextView) dialog
                    .findViewById(R.id.txt_dialog_description);
            TextView btnPositive = (TextView) dialog
                    .findViewById(R.id.btn_dialog_positive);
            TextView btnNegative = (TextView) dialog
                    .findViewById(R.id.btn_dialog_negative);

            btnNegative.setVisibility(View.GONE);
            txtTitle.setText(title);
            txtDescription.setText(description);

            btnPositive.setText(btnText);

            // if button is clicked, close the custom dialog
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    try {
                        if (context != null && context instanceof FavoriteActivity) {
                            ((FavoriteActivity) context).finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Computes the Base64 SHA-1 hash of the first signing certificate; the name SHA selects SHA-1
     * in the Java security providers. Base64.DEFAULT ends the text with a newline, which trim
     * removes. Returns null when there are no signatures or when the lookup or the digest fails.
     */
    public static String getAppSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                // This is signature
                Signature signature = signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // This is a key hash value
                return new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT)).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        return null;
    }

    /**
     * Uses the same layout as showInfoDialog, but the back key and outside taps cannot cancel it,
     * so the positive button is the only way out. The button dismisses and runs the action only
     * when action is non-null; with a null action a tap does nothing and the dialog stays up.
     */
    public static void showConfirmDialog(final Context context, String title,
                                         String description, String btnText, final ConfirmAction action) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_dialog_title);
            TextView txtDescription = (TextView) dialog
                    .findViewById(R.id.txt_dialog_description);
            TextView btnPositive = (TextView) dialog
                    .findViewById(R.id.btn_dialog_positive);
            TextView btnNegative = (TextView) dialog
                    .findViewById(R.id.btn_dialog_negative);

            btnNegative.setVisibility(View.GONE);
            txtTitle.setText(title);
            txtDescription.setText(description);

            btnPositive.setText(btnText);

            // if button is clicked and an action is set, close the dialog and run the action
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action != null) {
                        dialog.dismiss();
                        action.onConfirmed();
                    }
                }
            });

            dialog.setCancelable(false);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * the images collection URI with that row id appended. Returns null when no row matches or no
     * cursor comes back. The cursor is closed on both paths.
     */
    public static Uri getMediaUriForFile(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
        MediaStore.Images.Media.DATA + "=? ",
        new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri
                    .withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }
    }

    /**
     * Material alert with the system yes and no labels. Yes dismisses and runs the action only
     * when action is non-null, while no always dismisses. Unlike showConfirmDialog, this dialog
     * stays cancelable.
     */
    public static void showYesNoDialog(final Context context, String title, String message, final ConfirmAction action) {
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
        .setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) {
                            dialog.dismiss();
                            action.onConfirmed();
                        }
                    }
                }).setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Returns the cached internal cache path and resolves it from the application context on first
     * use. On failure it returns getExternalFilesPath, which can itself fall back to the Pictures
     * folder, and that fallback is not stored in internalCacheDir.
     */
    public static String getCacheDirectory() {
        Log.i("getInternalCacheDir", "getInternalCacheDir Called : " + internalCacheDir);
        if (!isEmptyString(internalCacheDir))
            return internalCacheDir;

        try {
            if (ForeverPicApplication.appContext == null && ForeverPicApplication.instance != null)
                ForeverPicApplication.appContext = ForeverPicApplication.instance.getApplicationContext();

            internalCacheDir = ForeverPicApplication.appContext.getCacheDir().getAbsolutePath();
            Log.i("getInternalCacheDir", "getInternalCacheDir Called : " + internalCacheDir);
            return internalCacheDir;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("getInternalCacheDir", "getInternalCacheDir Called : Excelption");
            WallpaperUtils.getExternalFilesPath();
            return WallpaperUtils.getExternalFilesPath();
        }
    }

    /**
     * Non-cancelable alert whose one Ok button only dismisses it; the caller gets no callback.
     */
    public static void showNoInternetDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please turn on internet connection to continue.").setCancelable(
        false).setPositiveButton("Ok",
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int id) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Reads the navigation bar height in pixels from the platform dimen resource. Returns 0 when
     * the stored HasNavigationbar flag says there is no bar or when the resource does not exist.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Chooses one of three rating paths. directRating opens the store page at once and shows a
     * hint toast two seconds later. A server threshold of 1 calls rateApp unless preferences hold
     * User_Already_Rated as 1. Any other threshold, including 0 when the extras read fails, shows
     * the star dialog.
     */
    public static void showRatingDialog(final Activity activity, boolean directRating) {
        int ratingThreshold = 0;
        try {
            ratingThreshold = ForeverPicApplication.instance.getExtras().getRatingThreshold();
        } catch (Exception | Error ex) {
        }

        try {
            final String message = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            if (directRating) {
                openUrl(activity, message);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showErrorToast(activity, "Scroll down to rate us");
                        } catch (Exception ex) {

                        }
                    }
                }, 2000);
            } else if (ratingThreshold == 1) {
                try {
                    String rating = AppPrefs.getInstance(activity).getString("User_Already_Rated");
                    if (!isEmptyString(rating) && rating.equals("1"))
                        return;
                } catch (Exception ex) {

                }
                rateApp(activity, message);
            } else {
                RatingDialog.Builder builder = new RatingDialog.Builder(activity);
                builder.session(1);
                builder.threshold(ratingThreshold);
                builder.positiveButtonTextColor(R.color.black);
                builder.ratingBarColor(R.color.main_text_color);
                builder.playstoreUrl(message);
                // Written feedback from the star dialog is dropped, because this listener does
                // nothing.
                builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                });
                builder.onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                    @Override
                    public void onThresholdCleared(RatingDialog dialog, float rating, boolean thresholdCleared) {
                        // Once the star threshold is cleared, control passes to rateApp for in-app
                        // review or the store page, and the star dialog closes.
                        rateApp(activity, message);
                        dialog.dismiss();
                    }
                });
                new RatingDialog(activity, builder).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks a dark color from a palette: the first swatch found in the order dark vibrant, dark
     * muted, muted, light muted. When none exists, or the palette is null and throws, the white
     * color resource is returned.
     */
    public static int getPaletteDarkColor(Context context, Palette palette) {
        int mutedColor = 0;
        try {
            Palette.Swatch mutedSwatch = palette.getDarkVibrantSwatch();
            if (mutedSwatch == null) {
                mutedSwatch = palette.getDarkMutedSwatch();
            }

            if (mutedSwatch == null) {
                mutedSwatch = palette.getMutedSwatch();
            }
            if (mutedSwatch == null) {
                mutedSwatch = palette.getLightMutedSwatch();
            }
            if (mutedSwatch == null) {
                mutedColor = context.getResources().getColor(R.color.white);
            } else {
                mutedColor = mutedSwatch.getRgb();
            }
        } catch (Exception ex) {
            mutedColor = context.getResources().getColor(
            R.color.white);
        }

        return mutedColor;
    }

    /**
     * Starts SavePreNotificationService only when the device is online and at most two cached
     * notification images are left, and it clears the old ones first. From O onward a background
     * app must use startForegroundService, after which the service has to call startForeground.
     * Any error is ignored.
     */
    public static void startPreNotificationService(Context context) {
        try {
            if (isNetworkAvailable(context)) {
                if (canShowPreNotification(context)) {
                    clearPreNotifications(context);
                    Intent intent = new Intent(context, SavePreNotificationService.class);
                    intent.putExtra("isFromBroadcast", "1");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                }
            }
        } catch (Exception | Error ex) {

        }
    }

    /**
     * Returns the muted swatch color. Without a muted swatch it uses getPaletteDarkColor unless
     * that result is the white fallback. The initial value is the category_item_bg_shadow drawable
     * resource id, returned when neither color is found or an exception occurs.
     */
    public static int getPaletteMutedColor(Context context, Palette palette) {
        int mutedColor = R.drawable.category_item_bg_shadow;
        try {
            Palette.Swatch mutedSwatch = palette.getMutedSwatch();
            if (mutedSwatch == null) {
                int darkColor = getPaletteDarkColor(context, palette);
                if (darkColor != context.getResources().getColor(R.color.white)) {
                    mutedColor = darkColor;
                }
            } else {
                mutedColor = mutedSwatch.getRgb();
            }
        } catch (Exception ex) {

        }

        return mutedColor;
    }

    /**
     * Shrinks the view to 92 percent on both axes over 100 ms, starting from its current scale;
     * animateScaleUp brings it back to 100 percent the same way.
     */
    public static void animateScaleDown(View view) {
        try {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.92f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.92f);
            scaleDownX.setDuration(100);
            scaleDownY.setDuration(100);
            scaleDownX.start();
            scaleDownY.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void animateScaleUp(View view) {
        try {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
            scaleDownX.setDuration(100);
            scaleDownY.setDuration(100);
            scaleDownX.start();
            scaleDownY.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the stored HasNavigationbar flag and defaults to true when nothing has been stored.
     */
    public static boolean hasNavigationBar(Context context) {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        boolean isNavBarAvailable = appPrefs.prefs.getBoolean("HasNavigationbar", true);
        return isNavBarAvailable;
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so hELLO becomes Hello. Null
     * returns null, and an empty string comes back unchanged. Case mapping uses the default
     * locale.
     */
    public static String capitalize(String s) {
        if (s == null) return null;

        if (s.length() == 1) {
            return s.toUpperCase();
        } else if (s.length() > 1) {
            return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        } else
            return s;
    }

    /**
     * Uses the platform config_showNavigationBar boolean when that resource exists. Otherwise it
     * infers a software bar when the device has neither a permanent menu key nor a hardware back
     * key.
     */
    public static boolean isNavigationBarAvailable(Context context) {
        boolean hasNavigationBar = false;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            hasNavigationBar = res.getBoolean(resourceId);
        } else {// Check for keys
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                // no hardware keys, so the device has a navigation bar
                return true;
            } else {
                return false;
            }
        }
        return hasNavigationBar;
    }

    /**
     * Capitalizes every run of ASCII letters: the first letter is upper-cased, the rest
     * lower-cased, and other characters are left as they are. Example: hELLO wORLD-foo becomes
     * Hello World-Foo, and don't becomes Don'T because the apostrophe splits the run. Null or
     * empty input gives an empty string.
     */
    public static String toTitleCase(final String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }

            StringBuffer res = new StringBuffer();
            Matcher match = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(str);
            while (match.find()) {
                match.appendReplacement(res, match.group(1).toUpperCase() + match.group(2).toLowerCase());
            }

            return match.appendTail(res).toString();
        } catch (PatternSyntaxException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused, a new detached View
     * stands in, and its window token is null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Runs the check only when the server VPN_Check flag is on; when the flag is off or cannot be
     * read, the result is false. It looks for an interface named tun0 or ppp0 among those that are
     * up. An error while listing interfaces leaves the list partly filled, and the check uses what
     * was collected.
     */
    public static boolean isVpnConnected() {
        boolean needToCheck = false;
        try {
            needToCheck = UserCheckManager.getInstance(ForeverPicApplication.instance)
            .userInfo.getExtra().isVPN_Check();
        } catch (Exception ex) {

        }
        if (!needToCheck)
            return false;

        try {
            List<String> networkList = new ArrayList<>();
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp())
                        networkList.add(networkInterface.getName());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return networkList.contains("tun0") || networkList.contains("ppp0");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the saved pre-notification JSON to an empty string, then deletes the plain files in
     * the notification folder whose path contains PRE_DOWNLOAD_SUFFIX. Subfolders and other files
     * stay, and each step ignores its own failures.
     */
    public static void clearPreNotifications(Context context) {
        try {
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            appPrefs.putString("noti_pre_downloaded", "");
        } catch (Exception ex) {

        }

        try {
            String destPath = getNotificationDir();
            File destination = new File(destPath);
            if (destination.listFiles() != null && destination.listFiles().length > 0) {
                try {
                    if (destination.isDirectory()) {
                        for (File child : destination.listFiles()) {
                            if (!child.isDirectory()) {
                                if (child.getAbsolutePath().contains(AppConstants.PRE_DOWNLOAD_SUFFIX)) {
                                    child.getAbsolutePath();
                                    child.delete();
                                }
                            }
                        }
                    }
                } catch (Exception ept) {
                    ept.printStackTrace();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Downloads imageUrl to outputPath with Pump, using three threads and a forced fresh download.
     * destinationPath is where a scaled splash image is saved, and caption with eventID becomes
     * the stored splash message.
     */
    public static void downloadSplashImage(final String outputPath, final String destinationPath,
    final String imageUrl, final Context context, final String caption, final String eventID) {
        //Step 1. Delete current splash screen image before downloading
        try {
            File file = new File(destinationPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Step 2. Delete current event screen image before downloading
        if (!TextUtils.isEmpty(eventID)) {
            try {
                File eventFolder = new File(getEventsDir());
                deleteRecursively(eventFolder);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //Step 3. Config DownloadConfig
        DownloadConfig
        .newBuilder()//here builder DownloadConfig
        .setMaxRunningTaskNum(2)//set the maximum number of tasks that can be run
        .setMinUsableStorageSpace(4 * 1024L)//set the free space of data partition where the download directory is located
        .build();

        //Step 4. Download new splash image with checking conditions.
        Pump
        .newRequest(imageUrl, outputPath)//create a get request.
        .listener(new DownloadListener() {
            @Override
            public void onSuccess() {
                // The path the finished download was written to.
                String tempImgPath = getDownloadInfo().getFilePath();
                // The message is stored only for an event with a caption, and only if the file
                // really exists. Example: caption Sale with event id 42 stores Sale_42 under
                // splash_msg.
                if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(caption)) {
                    if (new File(tempImgPath).exists()) {
                        AppPrefs.getInstance(context).putString("splash_msg", caption + "_" + eventID);
                    }
                }
                // Only files whose path contains splash, such as Temp/splash from
                // fetchSplashImages, are scaled and handed to BitmapSaveListener with the
                // destination. Event files under Temp/<id> are not processed here.
                if (tempImgPath.toLowerCase().contains("splash")) {
                    try {
                        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels;
                        // Uses the real screen height including the system bars. When that is
                        // unknown, the display height plus the navigation bar height stands in, so
                        // the image still covers the whole screen.
                        int height = SplashScreenActivity.getRealScreenHeight(context);
                        if (height <= 0) {
                            height = WallpaperUtils.getNavigationBarHeight(context.getApplicationContext()) + displayMetrics.heightPixels;
                        }

                        // Glide decodes a bitmap at exactly screen width by height,
                        // center-cropped, and skips the memory cache. submit runs the load in the
                        // background and delivers the result to the listener.
                        RequestBuilder<Bitmap> request = Glide.with(context.getApplicationContext()).asBitmap();
                        request = request.load(tempImgPath);
                        RequestBuilder<Bitmap> scaledRequest = request.apply(new RequestOptions().override(width, height)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).centerCrop();
                        BitmapSaveListener saveListener = new BitmapSaveListener(tempImgPath, destinationPath);
                        scaledRequest.listener(saveListener);
                        scaledRequest.submit();
                    } catch (Exception ex) {
                        // Errors are caught as well as exceptions, so a failure while decoding
                        // cannot escape the download callback.
                        ex.printStackTrace();
                    } catch (Error ex) {
                        ex.printStackTrace();
                    }
                }
                // The listener unsubscribes here after a success, and in onFailed after a failure.
                Pump.unSubscribe(this);
            }

            @Override
            public void onFailed() {
                Log.i("onFailed", "onFailed");
                Pump.unSubscribe(this);
            }

            @Override
            public void onProgress(int progress) {
            }
        })
        .forceReDownload(true)
        .threadNum(3)
        .setRetry(3, 200)
        .submit();
    }

    /**
     * Returns an empty string for empty-like values, including the text null; otherwise it
     * prefixes an underscore, so 42 becomes _42.
     */
    public static String toEventSuffix(String value) {
        if (isEmptyString(value))
            return "";

        return "_" + value;
    }

    /**
     * Lays content out behind the status and navigation bars, keeps immersive mode and asks for
     * dark icons on light bars. The light navigation bar flag works only from API 26, so at API 25
     * and below the navigation bar is painted black instead.
     */
    public static void applyImmersiveMode(AppCompatActivity baseActivity) {
        baseActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE
        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );

        int navHeight = WallpaperUtils.getNavigationBarHeight(baseActivity);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {// <= NYC
            baseActivity.getWindow().setNavigationBarColor(baseActivity.getResources().getColor(R.color.black));
        }
    }

    /**
     * Reads the status bar height in pixels from the platform dimen resource, or returns 0 when
     * the resource is missing.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Does nothing when the pre_noti_download_enable preference is off; it defaults to on. When
     * online, it starts the pre-notification service right away. When offline, it schedules a
     * one-off job that runs JobSchedulerForNetworkService once any network is available.
     */
    public static void schedulePreNotificationJob(Context context) {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        boolean isPreDownloadEnabled = appPrefs.prefs.getBoolean("pre_noti_download_enable", true);
        if (!isPreDownloadEnabled)
            return;

        if (isNetworkAvailable(context)) {
            startPreNotificationService(context);
        } else {
            Context appContext = context.getApplicationContext();
            try {
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(appContext));

                Bundle myExtrasBundle = new Bundle();
                myExtrasBundle.putString("some_key", "some_value");
                // setReplaceCurrent(false) keeps an already scheduled job with the same tag, so
                // repeated offline calls do not queue copies. The job is dropped at the next
                // reboot, and its retries back off exponentially.
                Job myJob = dispatcher.newJobBuilder()
                .setService(JobSchedulerForNetworkService.class)                     // the JobService that will be called
                .setTag("Internet Check")                                            // uniquely identifies the job
                .setRecurring(false)
                .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                .setReplaceCurrent(false)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setExtras(myExtrasBundle)                                          // Extra data to pass.
                .build();

                // mustSchedule throws when scheduling fails. That error is swallowed, so nothing
                // runs later in that case.
                dispatcher.mustSchedule(myJob); // Schedules the job
            } catch (Exception | Error ex) {

            }
        }
    }

    /**
     * Requests splash and notification data from the server. With forcefully set, the first entry
     * becomes the new splash or event image. When canShowPreNotification allows it, the other
     * entries are downloaded into the notification folder and handed to PreDownloadNotifier on a
     * new thread.
     */
    public static void fetchSplashImages(final Context context, final boolean forcefully) {
        try {
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            // Reset any previous captions.
            appPrefs.putString("splash_msg", "");

            String url = "https://api.wallpapers.example/wallpaper/api/v1/"
            + "get_splash_img.php";

            // Evaluated once before the request, so the callback acts on the cache state at
            // request time, not at response time.
            final boolean canShowNoti = canShowPreNotification(context);
            // A user id that isEmptyString accepts, including the text null, is sent as an empty
            // string.
            String user_id = appPrefs.getUserId();
            if (isEmptyString(user_id)) {
                user_id = "";
            }

            PurchaseService purchaseService = new PurchaseService(context);
            purchaseService.requestSubscription(url, "1", "10", "0",
            canShowNoti, user_id, new ApiRequest.ApiCallback() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onError(WebServiceError error) {

                }

                @Override
                public void onResult(IModel model, int statusCode) {
                    try {
                        // A response that arrives after the home screen is gone or finishing is
                        // dropped, and no downloads start.
                        if (HomeActivity.instance == null || HomeActivity.instance.isFinishing())
                            return;

                        HDWallInfoModel hdWallInfoModel = (HDWallInfoModel) model;
                        if (hdWallInfoModel != null) {
                            if (hdWallInfoModel.getStatus()) {

                                if (canShowNoti) {
                                    clearPreNotifications(context);
                                }

                                String tempImagePath = "";
                                String msg = hdWallInfoModel.getEventMsg();
                                List<HDWall> data = hdWallInfoModel.getData();
                                if (data == null)
                                    return;

                                if (data != null && data.size() > 0) {
                                    // The model's list is replaced by an empty one, so it can be
                                    // refilled with only the entries queued for notification,
                                    // which PreDownloadNotifier later receives. The loop keeps
                                    // reading the original list through data.
                                    hdWallInfoModel.setData(new ArrayList<HDWall>());
                                }
                                for (int index = 0; index < data.size(); index++) {
                                    // Index 0 is the splash candidate only when forcefully is set;
                                    // otherwise it is handled like the other entries.
                                    if (forcefully && index == 0) {
                                        HDWall hdWall = data.get(index);

                                        String imageUrl = hdWallInfoModel.getWallpaperFolderPath() +
                                        hdWall.getImgPathFullWebP();
                                        // An absolute image path is used as it is; a relative one
                                        // is appended to the server folder path.
                                        if (hdWall.getImgPathFullWebP().startsWith("http")) {
                                            imageUrl = hdWall.getImgPathFullWebP();
                                        }

                                        String eventID = null;
                                        String outFile;
                                        // An event saves its image under events/<end date> and
                                        // downloads it to Temp/<end date>; the end date is also
                                        // the eventID. A normal splash first empties the events
                                        // folder, targets splash/splash and clears msg, so no
                                        // caption is stored for it.
                                        if (hdWallInfoModel.getIs_event().equalsIgnoreCase("1")) {
                                            eventID = "" + hdWallInfoModel.getEnd_date() ;
                                            tempImagePath = getEventsDir() + "/" + eventID;
                                            outFile = getTempDir() + "/" + eventID;
                                        } else {
                                            try {
                                                File eventFolder = new File(getEventsDir());
                                                deleteRecursively(eventFolder);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            tempImagePath = getSplashDir() + "/splash";
                                            outFile = getTempDir() + "/splash";
                                            msg = "";
                                        }

                                        // The image is marked used before the download starts, so
                                        // the mark does not depend on the download succeeding.
                                        FCMService.markImageUsed(context, hdWall.getImgId());
                                        downloadSplashImage(outFile, tempImagePath, imageUrl, context, msg, eventID);
                                        continue;
                                    }
                                    if (canShowNoti) {
                                        HDWall hdWall = data.get(index);
                                        String preFile = hdWall.getImgPathForNoti();
                                        // The file name is PRE_DOWNLOAD_SUFFIX plus the image id,
                                        // which is the pattern clearPreNotifications matches when
                                        // it deletes old files.
                                        String outFile = AppConstants.PRE_DOWNLOAD_SUFFIX + hdWall.getImgId();
                                        String toSavePath = WallpaperUtils.getNotificationDir() + "/" + outFile;
                                        // The thumbnail path is replaced by the local file path
                                        // before the asynchronous download has finished.
                                        hdWall.setImgPathThumbnail(toSavePath);
                                        hdWallInfoModel.getData().add(hdWall);
                                        downloadFile(toSavePath, preFile);
                                        continue;
                                    }
                                    // Reached only when notifications are not allowed. With
                                    // forcefully off nothing is processed; with it on, only the
                                    // first entry is.
                                    break;
                                }
                                if (canShowNoti) {
                                    try {
                                        Thread preDownloadNotifierThread = new Thread(new PreDownloadNotifier(hdWallInfoModel, context));
                                        preDownloadNotifierThread.start();
                                    } catch (Exception | Error ex) {

                                    }

                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
            });
        } catch (Exception | Error ex) {

        }
    }

    /**
     * Lets the window draw past the screen limits. When the stored flag says a navigation bar
     * exists, the bottom spacer view gets the bar's height and the divider is shown; otherwise the
     * divider is hidden. Views missing from the layout are skipped.
     */
    public static void adjustBottomBar(AppCompatActivity mActivity) {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int navHeight = WallpaperUtils.getNavigationBarHeight(mActivity);
        boolean hasNavBar = hasNavigationBar(mActivity);
        if (hasNavBar) {
            ImageView ivBottomView = (ImageView) mActivity.findViewById(R.id.ivBottomView);
            if (ivBottomView != null) {
                ivBottomView.getLayoutParams().height = navHeight;
            }
            View viewBottomDivider = mActivity.findViewById(R.id.viewBottomDivider);
            if (viewBottomDivider != null) {
                viewBottomDivider.setVisibility(View.VISIBLE);
            }
        } else {
            View viewBottomDivider = mActivity.findViewById(R.id.viewBottomDivider);
            if (viewBottomDivider != null) {
                viewBottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when nothing matches or when any call fails, including a null process list.
     */
    public static String getCurrentProcessName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }

            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Makes sure the public Pictures app folder exists and returns its path; a failed mkdirs is
     * only logged and the path is still returned. The folder getters below follow the same
     * create-if-missing pattern.
     */
    public static String getImageReceiveDir() {
        File file = new File(getPicturesDir());
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Returns the stored PRE_SCREEN_HEIGHT, treating values below 100, including the -1 default,
     * as unset. In that case it uses the real screen height, or, when that is not positive, the
     * display height plus the navigation bar height. The recomputed value is not stored.
     */
    public static int getPreScreenHeight(Context context) {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        int height = appPrefs.prefs.getInt("PRE_SCREEN_HEIGHT", -1);
        if (height < 100) {
            height = SplashScreenActivity.getRealScreenHeight(context);
            if (height <= 0)
                height = context.getResources().getDisplayMetrics().heightPixels + getNavigationBarHeight(context);
        }
        return height;
    }

    /**
     * Height from Display.getMetrics, which describes the area available to the app and can
     * exclude system decorations, so it may be smaller than the physical screen.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;
    }

    /**
     * Width counterpart of getScreenHeight, measured the same way.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * Gives the same result as getScreenWidth.
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }


    /**
     * Tries the system properties gsm.sn1, ril.serialnumber, ro.serialno and sys.serialnumber by
     * reflection, then Build.SERIAL, and keeps the first non-empty value. A null at any step
     * throws on equals, and the result stays null.
     */
    public static String getSerialNumber() {
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            String candidate = (String) get.invoke(c, "gsm.sn1");
            if (candidate.equals(""))
                candidate = (String) get.invoke(c, "ril.serialnumber");
            if (candidate.equals(""))
                candidate = (String) get.invoke(c, "ro.serialno");
            if (candidate.equals(""))
                candidate = (String) get.invoke(c, "sys.serialnumber");
            if (candidate.equals(""))
                candidate = Build.SERIAL;

            // If none of the methods above worked, the result stays null
            if (!candidate.equals(""))
                serial = candidate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * Adds one tbl_download row for the wall unless a row with the same id already exists. A fresh
     * database helper is opened for this call and closed at the end. The eleven values follow the
     * column order of WallpaperDb.columnNames[0], with imgPath filling two neighbouring columns.
     */
    public static void saveDownloadRecord(Context context, HDWall hdWall, String imgPath) {
        boolean isAlreadyExist = false;
        WallpaperDb objWallpaperDb = null;
        try {
            objWallpaperDb = new WallpaperDb(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (objWallpaperDb != null) {
                synchronized (objWallpaperDb) {
                    objWallpaperDb.helper = new WallpaperDb.WallpaperDbHelper(objWallpaperDb.context);
                    objWallpaperDb.database = objWallpaperDb.helper.getWritableDatabase();
                }

                Cursor cursor = null;
                try {
                    String selection = "id=?";
                    String[] selectionArgs = {hdWall.getImgId()};
                    synchronized (objWallpaperDb) {
                        cursor = objWallpaperDb.database.query("tbl_download",
                        WallpaperDb.columnNames[0], selection, selectionArgs, null, null,
                        null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A failed query leaves cursor null, which counts as no existing row, so the
                // insert is still tried.
                if (cursor != null && cursor.getCount() > 0)
                    isAlreadyExist = true;

                if (cursor != null)
                    cursor.close();

                if (!isAlreadyExist) {
                    String[] values = {hdWall.getImgId(), hdWall.getType(),
                            hdWall.getCatId(), hdWall.getImgName(), imgPath,
                            imgPath, hdWall.getImgTags(), hdWall.getImgAuther(),
                            hdWall.getImgSource(), hdWall.getImgTotalView(),
                            hdWall.getImgTotalDwnld()};

                    synchronized (objWallpaperDb) {
                        ContentValues contentValues = new ContentValues();
                        // column 0 is skipped, the values fill the following columns
                        for (int index = 0; index < 11; index++) {
                            contentValues.put(WallpaperDb.columnNames[0][index + 1], values[index]);
                        }
                        objWallpaperDb.database.insert("tbl_download", null, contentValues);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Closing the helper releases the writable database opened above.
        if (objWallpaperDb != null) {
            objWallpaperDb.helper.close();
        }

    }

    /**
     * Version code as text, or an empty string when the package lookup fails.
     */
    public static String getAppVersionCode(Context context) {
        String result = "";
        String pkgName = context.getPackageName();

        PackageInfo pkgInfo;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            result = "" + pkgInfo.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Version name as text. A null versionName becomes the text null, which isEmptyString treats
     * as empty, and a failed lookup gives an empty string.
     */
    public static String getAppVersionName(Context context) {
        String result = "";
        String pkgName = context.getPackageName();

        PackageInfo pkgInfo;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            result = "" + pkgInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns 1 on failure, lower than every version check in this file, so callers take their
     * legacy file paths.
     */
    public static int getTargetSdkVersion(Context context) {
        try {
            return context.getApplicationInfo().targetSdkVersion;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 1;
        }
    }

    /**
     * Makes sure an Auto folder exists inside the app external files folder.
     */
    public static String getAutoDir() {
        File file = new File(WallpaperUtils.getExternalFilesPath(), "Auto");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Deletes any existing file at outputPath, then starts an asynchronous forced download of
     * imageUrl into it with three threads. Its progress and result go only to
     * LoggingDownloadListener.
     */
    public static void downloadFile(final String outputPath, final String imageUrl) {
        try {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        DownloadConfig
        .newBuilder()//here builder DownloadConfig
        .setMaxRunningTaskNum(2)//set the maximum number of tasks that can be run
        .setMinUsableStorageSpace(4 * 1024L)//set the free space of data partition where the download directory is located
        .build();

        Pump
        .newRequest(imageUrl, outputPath)//create a get request.
        .listener(new LoggingDownloadListener())
        .forceReDownload(true)
        .threadNum(3)
        .setRetry(3, 200)
        .submit();
    }

    /**
     * Returns Pictures/<appName> in shared external storage through the deprecated public
     * directory API, creating Pictures and then the app folder when they are missing.
     */
    @SuppressWarnings("deprecation")
    public static String getPicturesDir() {
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!pics.exists()) {
            pics.mkdirs();
        }

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + appName);
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * True when the package manager finds packagename. Any exception or error, including one from
     * a null context, gives false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception | Error ex) {
        }
        return false;
    }

    /**
     * Videos, Double, 4K and Notification sit in the cache folder, which the system may clear when
     * storage runs low. Events, splash, Temp and Auto sit in the app external files folder.
     */
    public static String getVideosDir() {
        File file = new File(getCacheDirectory(), "Videos");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    public static String getDoubleDir() {
        File file = new File(getCacheDirectory(), "Double");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Treats null, empty, whitespace-only and the text null in any letter case as empty. Example:
     * NULL counts as empty, but " null " does not, because the null comparison happens before
     * trimming.
     */
    public static boolean isEmptyString(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        } else if (input.toLowerCase().equals("null")) {
            return true;
        } else if (TextUtils.isEmpty(input.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds event images named by event end date; fetchSplashImages empties it before saving a
     * normal splash.
     */
    public static String getEventsDir() {
        File file = new File(getExternalFilesPath(), "events");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Searches the user's liked ids without regard to case; returns false when no user info is
     * loaded.
     */
    public static boolean isLiked(UserCheckManager userCheckManager, String imgId) {
        boolean isLiked = false;
        UserInfoModel userInfo = userCheckManager.userInfo;
        if (userInfo != null) {
            List<String> like = userInfo.getLike();
            for (String id : like) {
                if (id.equalsIgnoreCase(imgId)) {
                    isLiked = true;
                    break;
                }
            }
        }
        return isLiked;
    }

    /**
     * Returns true at once when the session manager reports a connection. Otherwise it asks
     * ConnectivityManager for an active network that is both connected and available. If that
     * check throws, the device is assumed to be online.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (ForeverPicApplication.instance.sessionManager.connected) {
                return true;
            }
        } catch (Exception ex) {

        }

        try {
            ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
            activeNetwork.isConnected() && activeNetwork.isAvailable();
            return isConnected;
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Creates the per-wallpaper 4D folder named by getWallpaper4DDir when it is missing and
     * returns its path.
     */
    public static String getWallDir(String wallId) {
        File file = new File(getWallpaper4DDir(wallId));
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * True only for the listed screen classes or their subclasses; a null activity gives false.
     */
    public static boolean isSupportedScreen(Activity activity) {
        boolean isSupported = false;
        if (activity == null)
            return isSupported;
        isSupported = activity instanceof HomeActivity || activity instanceof
        FourD_DetailActivity
        || activity instanceof WallListActivity
        || activity instanceof SelleDorSettingActivity || activity instanceof WallpaperDetailActivity
        || activity instanceof LiveVideoDetailScreen || activity instanceof FourKDetailActivity
        || activity instanceof EdgeLightSettingsActivity || activity instanceof FavoriteActivity;
        return isSupported;
    }

    /**
     * Holds the final splash image, which fetchSplashImages targets as splash/splash.
     */
    public static String getSplashDir() {
        File file = new File(getExternalFilesPath(), "splash");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    public static String get4KDir() {
        File file = new File(getCacheDirectory(), "4K");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Unlike isPackageInstalled, this catches only NameNotFoundException, so other failures
     * propagate to the caller.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Cached pre-notification images live here, and canShowPreNotification counts only thumbnails
     * whose path lies inside it.
     */
    public static String getNotificationDir() {
        File file = new File(getCacheDirectory(), "Notification");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * Returns true when a rotation vector sensor exists. Otherwise it shows a cancelable info
     * dialog saying 4D and 4K wallpapers cannot be used, and returns false.
     */
    public static boolean isRotationSensorAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
            InfoAlertDialog dialog = new InfoAlertDialog(context);
            dialog.setHeading("Sensor not available");
            dialog.setMessageText("Your device is not supported Gyroscope sensor so you can not use 4D / 4K wallpapers.");
            dialog.setActionButton("OK", new SensorDialogClickListener());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setView(null);
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * Shows a borderless, non-cancelable spinner with its message hidden and returns it for the
     * caller to dismiss. The custom layout is set after show because an AlertDialog installs its
     * own content when first created, which would replace an earlier layout. If show fails, the
     * later calls still run on the dialog that was not shown.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        try {
            dialog.show();
        } catch (Exception ex) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.progressdialog);
        ((TextView) dialog.findViewById(R.id.txt_msg)).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Decides whether to treat the install as coming from the store, based on the installer
     * package name; a failed lookup counts as not from the store. When the server flag to show ads
     * to non-store users is on, the result is true; otherwise it equals the installer check.
     * AppConstants.FORCE_STORE_VERSION overrides everything with a fixed value.
     */
    public static boolean isStoreVersion(Context context) {
        boolean showAdsForNonStoreUser = false;
        boolean result = true;
        boolean isFromStore;
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            Log.e("installer: ", "isStoreVersion::" + installerPackageName);
            isFromStore = !TextUtils.isEmpty(installerPackageName) && installerPackageName.contains("com.android.vending");
        } catch (Throwable ex) {
            isFromStore = false;
        }

        // report the install source only once
        try {
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            // A missing key reads as -1, so the event is sent on the first call. commit writes
            // synchronously, so the flag is saved before the method goes on.
            if (appPrefs.prefs.getInt("is_store_event_send", -1) != 1) {
                Analytics.logEvent("Store", "PlayStore", "" + isFromStore);
                appPrefs.prefs.edit().putInt("is_store_event_send", 1).commit();
            }
        } catch (Exception | Error ex) {

        }

        try {
            showAdsForNonStoreUser = UserCheckManager.getInstance(context).userInfo.getExtra().needToShowAdsForNonPlaystoreUser();
        } catch (Exception ex) {

        }
        Log.i("isStoreVersion", "isStoreVersion :: result : " + isFromStore);
        if (!showAdsForNonStoreUser) {
            result = isFromStore;
        }
        Log.i("isStoreVersion", "isStoreVersion ShowAdsForNonPlaystoreUser :: " + showAdsForNonStoreUser + " :: result : " + result);
        return AppConstants.FORCE_STORE_VERSION ? AppConstants.FORCED_STORE_VERSION_VALUE : result;
    }

    /**
     * A placeholder of -1 means no placeholder; any other resource shows until the crossfade to
     * the loaded image.
     */
    public static void loadImageInto(Context context, int placeHolder, String imgPath, ImageView imgWall) {
        if (placeHolder == -1) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imgPath);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(imgWall);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imgPath);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.apply(new RequestOptions().placeholder(placeHolder)) // placeholder
            .into(imgWall);
        }
    }

    /**
     * Splash and event downloads land here before the splash image is scaled and saved to its
     * final folder.
     */
    public static String getTempDir() {
        File file = new File(WallpaperUtils.getExternalFilesPath(), "Temp");
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (!mkdir) {
                Log.e("getReceiveFilePath :: ",
                "Problem creating Image folder");
            }
        }

        file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * MD5 of the text's bytes in the platform default charset, returned as 32 lowercase hex
     * digits. Each byte is masked to 0–255 and padded to two digits, so byte 10 becomes 0a, not a.
     * Returns an empty string only when MD5 is not available.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md =
            MessageDigest.getInstance("MD5");
            byte[] bytes = message.getBytes();
            md.update(bytes);
            byte[] b = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aB : b) {
                String str = Integer.toHexString(aB & 0xFF);
                while (str.length() < 2) {
                    str = "0" + str;
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * On R and later, when the app also targets R, files inside the appName folder are deleted
     * through their MediaStore row, and success means exactly one row was removed. Every other
     * path uses File.delete. Any exception returns false.
     */
    public static boolean deleteFile(String filePath) {
        try {
            if (filePath.contains(appName) &&
            getTargetSdkVersion(ForeverPicApplication.instance) >= Build.VERSION_CODES.R
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri queryUri = getMediaUriForFile(ForeverPicApplication.instance, new File(filePath));
                int rowsAffected = ForeverPicApplication.instance.getContentResolver().delete(queryUri, null);
                return rowsAffected == 1;
            }
            return new File(filePath).delete();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * On O and later it first tries renaming from into to as a folder under its own name, then
     * Files.move onto the to path, replacing an existing file. Below O it renames from onto to
     * when from exists. The result is whether to exists afterwards.
     */
    public static boolean moveFile(File from, File to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!from.renameTo(new File(to, from.getName()))) {
                try {
                    Path fromPath = from.toPath();
                    Path toPath = to.toPath();
                    Files.move(fromPath, toPath, StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (from.exists()) {
                Log.d("TAG", "renamed: " + from.renameTo(to));
            }

        }
        return to.exists();
    }

    /**
     * Walks depth first, so every file below eventFolder is removed before the parent's
     * isDirectory check runs.
     */
    public static void deleteRecursively(File eventFolder) {
        if (eventFolder.isDirectory()) {
            for (File child : eventFolder.listFiles()) {
                deleteRecursively(child);
            }
        }
        eventFolder.getAbsolutePath();
        // only files are deleted, folders are kept
        if (!eventFolder.isDirectory()) {
            eventFolder.delete();
        }
    }

    /**
     * Tries a rename first, then copyFile when the file name stays the same, which copies and
     * deletes, then moveFile. The method
     * stops quietly when the source is missing or all three tries fail. The media scan runs only
     * after a success, and only when asked.
     */
    public static void moveFileAndScan(String sourcePath, String destinationPath, boolean shouldScan) {
        try {
            File sourceFile = new File(sourcePath);
            if (!sourceFile.exists())
                return;

            File destFile = new File(destinationPath);
            boolean couldMoved = false;
            try {
                couldMoved = sourceFile.renameTo(destFile);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // copyFile copies within one name between two folders, so it is tried only when the
            // destination keeps the source file name.
            if (!couldMoved && sourceFile.getName().equals(destFile.getName())) {
                couldMoved = copyFile(sourceFile.getParent() + "/", sourceFile.getName(), destFile.getParent() + "/");
            }

            if (!couldMoved)
                couldMoved = moveFile(sourceFile, destFile);

            if (!couldMoved)
                return;

            // The scan needs the application instance as context; without it, no scan runs even
            // when shouldScan is true.
            if (ForeverPicApplication.instance != null && shouldScan) {
                scanMediaFile(ForeverPicApplication.instance, destFile.getAbsolutePath());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Toasty success style with an icon, using the given duration; any failure, such as a context
     * that cannot show a toast, is ignored.
     */
    public static void showSuccessToast(Context context, String message, int duration) {
        try {
            es.dmoral.toasty.Toasty.success(context, message, duration, true).show();
        } catch (Exception | Error ex) {

        }
    }

    /**
     * Moves one file by copying it. source and target are folder paths that must end with a slash,
     * because fileName is appended directly. It creates the target folder and file, copies in 1 KB
     * chunks overwriting any existing target, then deletes the source. Returns true when no
     * exception occurred, even if deleting the source failed.
     */
    public static boolean copyFile(String source, String fileName, String target) {
        boolean result = false;

        try {
            File dir = new File(target);

            // if the directory does not exist, create it
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File targetFile = new File(target + fileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            try (InputStream is = new FileInputStream(source + fileName);
                 OutputStream os =
                 new FileOutputStream(target + fileName)) {
                byte[] data = new byte[1024];
                int count;

                // write the outputStream
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                }

                // close both stream
                is.close();
                os.flush();
                os.close();
            }
            File sourceFile = new File(source + fileName);
            sourceFile.delete();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("tag", e.getMessage());
        }

        return result;
    }

    /**
     * Normal Toasty style without an icon; duration 1 matches Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String toast) {
        try {
            es.dmoral.toasty.Toasty.normal(context, toast, 1, null, false).show();
        } catch (Exception | Error ex) {

        }
    }

    /**
     * Copies existingPath to publicPath and deletes the source after a successful copy. First it
     * tries a direct channel copy, which succeeds when the transferred byte count equals the
     * source length. Otherwise it deletes any partial target and, on R and later, creates a
     * pending MediaStore image under Pictures/<appName>, fills it from the source and publishes
     * it. The final result is whether publicPath exists, after one more direct copy if it does
     * not.
     */
    public static boolean copyFileToMediaStore(String existingPath, String displayName, String publicPath) {
        boolean isCopied = false;
        boolean targetOpened = false;
        try {
            File filePublic = new File(publicPath);
            boolean exists = filePublic.exists();
            try (FileChannel source = new FileInputStream(existingPath).getChannel();
                 FileChannel destination = new FileOutputStream(publicPath).getChannel()) {
                // Set only after both channels are open, so the cleanup below deletes only a
                // target this call created or truncated.
                targetOpened = true;
                long transferred = source.transferTo(0, source.size(), destination);

                long len1 = new File(existingPath).length();

                // transferTo may move fewer bytes than requested, so a short copy is not accepted.
                // Example: a 5000-byte source with 4096 bytes transferred fails this check and
                // goes to the MediaStore path.
                if (transferred == new File(existingPath).length()) {
                    isCopied = true;
                    deleteFile(existingPath);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isCopied) {
            return true;
        }
        if (targetOpened) {
            new File(publicPath).delete();
        }

        ContentResolver resolver = ForeverPicApplication.instance.getContentResolver();
        ContentValues contentValues =  new ContentValues();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + appName);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentValues.put(MediaStore.Images.Media.TITLE, displayName);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, Long.valueOf(System.currentTimeMillis() / 1000));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // IS_PENDING 1 hides the row from other apps until it is cleared below, so a
            // half-written image is never visible.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        }

        boolean written = false;
        try (ParcelFileDescriptor pfd = ForeverPicApplication.instance.getContentResolver().openFileDescriptor(uri, "w");
             FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {

            //Read from existing file and write to file pending in MediaStore.
            File existingFile = new File(existingPath);
            try (FileInputStream inputStream = new FileInputStream(existingFile)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
                inputStream.close();
                pfd.close();
            }
            written = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Now that we're finished, release the "pending" status.
        if (written) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                ForeverPicApplication.instance.getContentResolver().update(uri, contentValues, null, null);

                deleteFile(existingPath);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (uri != null)
                    ForeverPicApplication.instance.getContentResolver().delete(uri, null);
            }
        }

        // When nothing exists at publicPath after the MediaStore attempt, one more direct channel
        // copy is tried with the same length check.
        if (new File(publicPath).exists()) {
            isCopied = true;
        } else {
            try (FileChannel source = new FileInputStream(existingPath).getChannel();
                 FileChannel destination = new FileOutputStream(publicPath).getChannel()) {
                long transferred = source.transferTo(0, source.size(), destination);

                long len1 = new File(existingPath).length();

                if (transferred == new File(existingPath).length()) {
                    isCopied = true;
                    deleteFile(existingPath);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isCopied;
    }

    /**
     * Duration 0 matches Toast.LENGTH_SHORT; it uses Toasty's normal style, not an error style.
     */
    public static void showErrorToast(Context context, String error) {
        try {
            es.dmoral.toasty.Toasty.normal(context, error, 0, null, false).show();
        } catch (Exception | Error ex) {

        }
    }

    /**
     * Parses the saved pre-notification JSON and counts walls whose thumbnail is a local path
     * inside the notification folder that still exists. Returns true while at most two are left,
     * so three cached images block new downloads. A value that is empty or does not parse counts
     * as zero and gives true.
     */
    public static boolean canShowPreNotification(Context context) {
        int availableCount = 0;
        try {
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            String notificationSavedString = appPrefs.getString("noti_pre_downloaded");
            new HDWallInfoModel();
            try {
                List<HDWall> wallList = new Gson().fromJson(notificationSavedString, HDWallInfoModel.class).getData();
                for (int index = 0; index < wallList.size(); index++) {
                    try {
                        HDWall hdWall = wallList.get(index);
                        String path = hdWall.getImgPathThumbnail();
                        if (!isEmptyString(path) && !path.contains("http") && path.contains(getNotificationDir())) {
                            if (new File(path).exists()) {
                                availableCount++;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {

        }

        // more than two downloaded walls are still waiting to be shown
        return availableCount <= 2;
    }

    /**
     * Toasty warning style with an icon and the given duration; failures are ignored.
     */
    public static void showWarningToast(Context context, String msg, int duration) {
        try {
            es.dmoral.toasty.Toasty.warning(context, msg, duration, true).show();
        } catch (Exception | Error ex) {

        }
    }

    /**
     * True only when the server flag is on and the device runs API 24 or later; a failed flag read
     * counts as off.
     */
    public static boolean shouldShowBlurryPreview(Context context) {
        boolean needToShowBlurryPreview = false;
        try {
            needToShowBlurryPreview = UserCheckManager.getInstance(context).userInfo.getExtra().isNeedToShowBlurryPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }

        if (needToShowBlurryPreview)
            needToShowBlurryPreview = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

        return needToShowBlurryPreview;
    }

    /**
     * Does nothing unless freeUpMemory is set; then it requests finalization and garbage
     * collection, which the runtime may treat only as hints.
     */
    public static void runGarbageCollection(boolean freeUpMemory) {
        if (!freeUpMemory)
            return;

        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On devices reporting one specific manufacturer that have its power keeper app installed, it
     * opens that app's hidden-apps settings for this package and shows a toast naming the option
     * to pick. If that screen cannot start, or on any other device, it opens the standard request
     * to ignore battery optimizations. Every path uses request code 103, so onActivityResult sees
     * the same code whichever screen opened.
     */
    public static void requestBatteryOptimizationExemption(Activity activity) {
        if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            PackageManager pm = activity.getPackageManager();
            boolean appInstalled = false;
            try {
                pm.getPackageInfo("com.miui.powerkeeper", 0);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException ex) {
                appInstalled = false;
            }

            if (appInstalled) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                    intent.putExtra("package_name", activity.getPackageName());
                    intent.putExtra("package_label", activity.getResources().getText(com.karumi.dexter.R.string.app_name));
                    activity.startActivityForResult(intent, 103);
                    showToast(activity, "Select First Option 'No Restrictions'");
                } catch (Exception ex) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("" + "package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 103);
                }

                return;
            }
        }


        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("" + "package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Callback that showConfirmDialog and showYesNoDialog run after their positive button
     * dismisses the dialog.
     */
    public static interface ConfirmAction {
        void onConfirmed();
    }
}
