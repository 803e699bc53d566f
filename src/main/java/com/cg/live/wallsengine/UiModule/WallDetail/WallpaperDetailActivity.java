/*
 * Shows one wallpaper full screen in an immersive window and handles what the user can do with it:
 * favorite, download, share, set as wallpaper, open a preview layout with the current time and
 * date, and browse similar wallpapers. onCreate reads the wallpaper from the "post" extra, loads
 * it with Glide and starts SimilarCategoryLoader on its own thread. onResult treats any response
 * whose key is not 117 or 118 as a list of similar wallpapers. Download, share and set all start
 * in onClick, which sets isShareMode and isSetWallpaperMode and then calls prepareWallpaper.
 * prepareWallpaper either reuses a cached file or runs DownloadTask, and the cached-file branch or
 * DownloadTask's onPostExecute reads the same flags to choose between sharing and
 * showSetWallpaperOptions. The set path goes through the blurry or confirm dialog to
 * applyWallpaper, which tries a system "Set as" chooser first and only then decodes a bitmap for
 * WallpaperSetTask.
 */
package com.cg.live.wallsengine.UiModule.WallDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ads.CustomAdsHelper;
import app.ads.interstitial.InterstitialManager;
import app.ads.rewarded.RewardedAdManager;
import app.wallpaper.BaseActivity2;
import app.category.adapter.WallAdapter;
import app.executor.WebServiceError;
import app.executor.ApiRequest.ApiCallback;
import app.ui.dialog.BlurrySetWallpaperDialog;
import app.ui.dialog.SetWallpaperConfirmDialog;
import event.dispatch.DispatcherRegistry;
import event.dispatch.EventHandler;
import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import wallpaper.storage.AppPrefs;
import app.wallpaper.detail.CategoryToggleClickListener;
import app.wallpaper.detail.DetailActivityTask;
import app.wallpaper.detail.InfoToggleClickListener;
import app.wallpaper.detail.ProxyClickListener;
import app.wallpaper.detail.SimilarCategoryLoader;
import app.wallpaper.detail.UiVisibilityListener;
import app.wallpaper.detail.WallInfoDialog;
import app.wallpaper.detail.WallpaperDetailFragment;
import app.wallpaper.detail.WallpaperImageLoadListener;
import app.wallpaper.detail.WallpaperRevealListener;
import app.wallpaper.detail.WallpaperSetTask;
import app.util.Analytics;
import app.util.InterstitialAdController;
import app.util.WallpaperUtils;
import app.common.AppUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Implements three callbacks: EventHandler for dispatcher 4 events, registered in onCreate and
 * unregistered in onDestroy; OnClickListener for the buttons wired in onCreate; and ApiCallback
 * for service responses, which arrive in onResult. Most fields are public, and the static helpers
 * take the activity as a parameter, so the listener and task classes that onCreate hands this
 * activity to can read and change its state.
 */
public class WallpaperDetailActivity extends BaseActivity2 implements EventHandler, View.OnClickListener, ApiCallback {

    public static final String TAG = WallpaperDetailFragment.class.getSimpleName();

    public AppPrefs prefsHelper;
    /**
     * Base folder taken from the "wallpaperFolderPath" extra. onCreate joins it to the image path
     * when that path has no "http" in it.
     */
    public String wallpaperFolderPath;
    public View rootView;

    public HDWall wallpaper;
    public Cat category;
    /**
     * Set by onClick before prepareWallpaper and read once the file is ready. True shares the
     * file; false opens the set-wallpaper options.
     */
    public boolean isShareMode;
    /**
     * When true, showConfirmDialog skips the confirm dialog and calls applyWallpaper directly
     * after 500 ms. It is reset to false after each finished download and after each cached-file
     * hit.
     */
    public boolean isSetWallpaperMode;
    public FragmentManager fragmentManager;
    /**
     * Backing list of similarAdapter. onResult refills this same list with clear and addAll, so an
     * existing adapter only needs notifyDataSetChanged. onDestroy clears it and sets it to null.
     */
    public List<HDWall> similarWalls = new ArrayList<>();
    public WallAdapter similarAdapter;
    public TextView titleView;
    public FloatingActionButton favoriteButton;

    /**
     * Current blurry set or preview dialog, created by showSetWallpaperOptions or togglePreview.
     * Its initialized flag decides whether back dismisses it and whether syncDialogState hides the
     * controls.
     */
    public BlurrySetWallpaperDialog blurryDialog;
    public View loadingLayout;
    public TextView infoView;
    public Toolbar toolbar;
    public ImageView similarButton;
    public ImageView likeButton;
    public ImageView previewButton;
    public SetWallpaperConfirmDialog confirmDialog;
    public Bitmap bitmap;
    public ImageView mainImage;

    /**
     * Used here only by checkStoragePermission, to check for and request the storage permission.
     */
    public InterstitialAdController permissionHelper;

    public RecyclerView similarRecycler;

    /**
     * dismissProgressDialog sets this back to null after dismissing it, so a second call does
     * nothing.
     */
    public ProgressDialog progressDialog;
    public ImageView downloadIcon;

    /**
     * Created on the main thread with the activity, so it posts to the main Looper.
     * showConfirmDialog uses it for the 500 ms delay before applyWallpaper.
     */
    public Handler handler = new Handler();
    /**
     * Holds the fade animation started most recently. fadeIn and fadeOutView each overwrite it.
     */
    public ObjectAnimator animator;
    /**
     * Length in milliseconds of each fade, so a fade in followed by its fade out takes 800 ms.
     */
    public long animDuration = 400L;

    /**
     * Runs a DetailActivityTask for the activity one second later. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public static void postDelayedAction(WallpaperDetailActivity wallpaperDetailActivity) {
        new Handler().postDelayed(new DetailActivityTask(wallpaperDetailActivity), 1000);
    }

    /**
     * False while the in-place preview from togglePreview is shown. In that state onBackPressed
     * leaves the preview through previewButton instead of closing the screen.
     */
    public boolean isNormalView = true;

    /**
     * Set to true by onResult once a successful similar list has been applied.
     */
    public boolean isSimilarLoaded = false;

    /**
     * Requests immersive full screen. With SYSTEM_UI_FLAG_IMMERSIVE rather than the sticky
     * variant, a swipe from the edge brings the bars back and they stay until these flags are
     * applied again. The end of onCreate applies the same flag set.
     */
    public static void hideSystemUi(WallpaperDetailActivity wallpaperDetailActivity) {
        wallpaperDetailActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Builds the horizontal similar list on the first call that has items and only refreshes it on
     * later calls. A null or empty similarWalls does nothing, so the recycler has no adapter until
     * data arrives.
     */
    public static void setupSimilarList(WallpaperDetailActivity wallpaperDetailActivity, String folderPath, String folderPath2, String folderPath3) {
        if (wallpaperDetailActivity.similarWalls != null && wallpaperDetailActivity.similarWalls.size() > 0) {
            if (wallpaperDetailActivity.similarAdapter == null) {
                // The adapter runs in similar mode over similarWalls, with a horizontal
                // LinearLayoutManager and padding from content_padding_recycle.
                WallAdapter adapter = new WallAdapter(wallpaperDetailActivity, wallpaperDetailActivity.similarWalls);
                adapter.isSimilarMode = true;
                wallpaperDetailActivity.similarAdapter = adapter;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(wallpaperDetailActivity, LinearLayoutManager.HORIZONTAL, false);
                wallpaperDetailActivity.similarRecycler.setLayoutManager(linearLayoutManager);
                int dimension = (int) wallpaperDetailActivity.getResources().getDimension(R.dimen.content_padding_recycle);
                AppUtils.applyPadding(dimension, wallpaperDetailActivity.similarRecycler);
                wallpaperDetailActivity.similarRecycler.setAdapter(wallpaperDetailActivity.similarAdapter);
            } else {
                // The adapter already exists and onResult refilled its list, so a data change
                // notice is enough.
                wallpaperDetailActivity.similarAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static entry to fadeIn for callers that only hold a reference to the activity.
     */
    public static void fadeInView(WallpaperDetailActivity wallpaperDetailActivity, View view) {
        wallpaperDetailActivity.fadeIn(view);
    }

    /**
     * Fades view from full alpha down to 0.1 over animDuration and passes the end of the animation
     * to WallpaperRevealListener. fadeIn calls this from its end callback, so the two make a fade
     * in followed by a fade out. Any exception while building or starting the animator is ignored.
     */
    public static void fadeOutView(WallpaperDetailActivity wallpaperDetailActivity, View view) {
        try {
            wallpaperDetailActivity.animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);
            wallpaperDetailActivity.animator.setDuration(wallpaperDetailActivity.animDuration);
            wallpaperDetailActivity.animator.addListener(new WallpaperRevealListener(wallpaperDetailActivity, view));
            wallpaperDetailActivity.animator.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the action menu if it is open, then shows WallInfoDialog with the current wallpaper
     * as its "post" argument, under the tag "DisplayItemInfo". It reads rootView and
     * fragmentManager, so it needs them to be set; onDestroy sets both to null.
     */
    public static void showInfoDialog(WallpaperDetailActivity wallpaperDetailActivity) {
        FloatingActionMenu floatingActionMenu = wallpaperDetailActivity.rootView.findViewById(R.id.floatingActionMenu);
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", wallpaperDetailActivity.wallpaper);
        FragmentTransaction transaction = wallpaperDetailActivity.fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        WallInfoDialog wallInfoDialog = new WallInfoDialog();
        wallInfoDialog.setArguments(bundle);
        wallInfoDialog.show(transaction, "DisplayItemInfo");
    }

    /**
     * Returns the activity unchanged, or throws NullPointerException when it is null. DownloadTask
     * reaches the activity through this in its callbacks.
     */
    public static WallpaperDetailActivity checkActivity(WallpaperDetailActivity detailActivity) {
        if (detailActivity == null) {
            throw new NullPointerException();
        }
        return detailActivity;
    }

    /**
     * True only when the wallpaper's category id is exactly "-10000". A null or empty id gives
     * false, and any exception, such as one from a null wall, is caught and also gives false.
     * Wallpapers in this special category lose the favorite, like and similar controls throughout
     * this class.
     */
    public static boolean isSpecialCategory(HDWall wall) {
        boolean isSpecial = false;
        try {
            String catId = wall.getCatId();
            if (!WallpaperUtils.isEmptyString(catId) && catId.equals("-10000")) {
                isSpecial = true;
            }
        } catch (Exception e) {
        }
        return isSpecial;
    }

    /**
     * Cached full-size file for the current wallpaper: the image receive folder, then the image
     * id, then "_uhd.jpg". For example, folder D and id 42 give D/42_uhd.jpg. prepareWallpaper,
     * launchSetAsIntent and applyWallpaper all build this same path.
     */
    public final String getUhdFilePath() {
        return WallpaperUtils.getImageReceiveDir() + "/" + wallpaper.getImgId() + "_uhd.jpg";
    }

    /**
     * Bitmap listener of applyWallpaper; WallpaperSetTask reaches the activity through it.
     */
    public abstract class WallSetOwner implements com.bumptech.glide.request.RequestListener {
        public final WallpaperDetailActivity activity = WallpaperDetailActivity.this;
    }

    /**
     * Downloads imageUrl on a worker thread while a percentage progress dialog is shown. Back on
     * the main thread it records the download and either shares the file or shows the
     * set-wallpaper options. outputFile also signals success: any exception during the copy
     * deletes the file.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public File outputFile;
        /**
         * Only the file name of this path names the saved file. The full path goes to
         * saveDownloadRecord and shareMedia.
         */
        public String localPath;
        public String imageUrl;

        public DownloadTask(String localPath, String imageUrl) {
            this.localPath = localPath;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            checkActivity(WallpaperDetailActivity.this).showProgressDialog("Downloading...");
            checkActivity(WallpaperDetailActivity.this).progressText.setText("0%");
        }

        @Override
        public void onProgressUpdate(String... progress) {
            try {
                if (checkActivity(WallpaperDetailActivity.this).progressBar != null) {
                    checkActivity(WallpaperDetailActivity.this).progressBar.setProgress(Integer.parseInt(progress[0]));
                    checkActivity(WallpaperDetailActivity.this).progressText.setText(progress[0] + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... impl) {
            String imagePath = imageUrl;
            Log.i("Info: path", imagePath);
            Uri imageUri = Uri.parse(imagePath);
            InputStream input = null;
            OutputStream output = null;
            URLConnection connection = null;
            try {
                URL url = new URL(imagePath);
                connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                // getContentLength returns -1 when the server sends no length, and the progress
                // below then stays at 0.
                int file_length = connection.getContentLength();

                // create a File object for the parent directory
                File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/" + WallpaperUtils.appName + "/");
                // have the object build the directory structure, if needed.
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }

                // Keeps only the file name of localPath; the Pictures subfolder replaces its
                // folder.
                outputFile = new File(wallpaperDirectory, new File(localPath).getName());
                // createNewFile does nothing when the file already exists. FileOutputStream then
                // truncates it, so a repeat download overwrites the earlier copy.
                outputFile.createNewFile();
                Log.e("file_path_new : ", outputFile.getAbsolutePath() + "");

                output = new FileOutputStream(outputFile);

                // downloading the file
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                // Reads in 1 KB chunks through an 8 KB buffer and publishes a progress update
                // after each chunk.
                byte[] data = new byte[1024];
                int total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // writing data to file
                    output.write(data, 0, count);
                    // publishing the progress....
                    int progress = file_length > 0 ? (int) (total * 100L / file_length) : 0;

                    publishProgress("" + progress);
                    Log.i("Info", "Progress: " + Integer.toString(progress));
                }

                // closing streams
                input.close();
                output.close();
                Log.i("Info", "file_length: " + Integer.toString(file_length));
            } catch (Exception e) {
                // Any failure removes the partial file. onPostExecute then finds no outputFile and
                // only hides the progress dialog.
                e.printStackTrace();
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                // Only an HTTP connection has disconnect; for other schemes the reference is
                // simply dropped.
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (outputFile != null && outputFile.exists()) {
                WallpaperUtils.saveDownloadRecord(checkActivity(WallpaperDetailActivity.this), wallpaper, localPath);
                String absolutePath = outputFile.getParent();
                WallpaperUtils.scanMediaFile(ForeverPicApplication.instance, absolutePath);
                if (isShareMode) {
                    WallpaperUtils.shareMedia(checkActivity(WallpaperDetailActivity.this), "", localPath, "", false);
                } else {
                    showSetWallpaperOptions();
                    boolean stt = isSetWallpaperMode;
                    // Reset after showSetWallpaperOptions has run. On the confirm path,
                    // showConfirmDialog reads the flag synchronously and queues applyWallpaper
                    // before this reset, so the reset does not cancel it.
                    isSetWallpaperMode = false;
                }
            }
            checkActivity(WallpaperDetailActivity.this).hideProgressDialog();
        }
    }

    /**
     * Makes sure the full-size file exists before sharing or setting it. If the file at
     * getUhdFilePath already exists, it goes straight to sharing or the set options, with no
     * download and no ad. Otherwise it may show a download ad, creates the receive folder and
     * starts DownloadTask. Passing showAd as false shows the download ad, and every caller in
     * onClick passes false.
     */
    public void prepareWallpaper(String assetFolder, boolean showAd) {
        String filePath = getUhdFilePath();
        File localFile = new File(filePath);
        if (localFile.exists()) {
            if (isShareMode) {
                WallpaperUtils.shareMedia(WallpaperDetailActivity.this, "", filePath, "", false);
            } else {
                showSetWallpaperOptions();
                isSetWallpaperMode = false;
            }
            return;
        }

        if (!showAd) {
            ForeverPicApplication.showDownloadAd(this);
        }
        // Counts an ad click for CustomAdsHelper only when the extras are loaded and the download
        // ad is turned off. With no extras nothing is counted.
        if (ForeverPicApplication.instance.getExtras() != null && !ForeverPicApplication.instance.getExtras().isDownloadAdEnable()) {
            CustomAdsHelper.increaseClick();
        }

        File destDirectory = new File(WallpaperUtils.getImageReceiveDir());
        if (!destDirectory.exists()) {
            // A failed mkdirs is only logged. The download still starts, and DownloadTask writes
            // to its own Pictures subfolder, which it creates itself.
            if (!destDirectory.mkdirs()) {
                Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
            }
        }
        String imgID = wallpaper.getImgId();
        String imgPath = destDirectory.getAbsolutePath();

        try {
            String imgPath2 = wallpaper.getImgPathFullWebP();
            if (wallpaper.getImgPathFullWebP().startsWith("http")) {
                String imagePathUrl = wallpaper.getImgPathFullWebP();
            }
            // THREAD_POOL_EXECUTOR lets this download run in parallel instead of queueing behind
            // other AsyncTasks on the default serial executor.
            new DownloadTask(filePath, wallpaper.getImgPathFullWebP()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The path is recorded as soon as the task starts, before the download finishes. Paths
            // are joined with "#": a stored "a.jpg" plus a new "b.jpg" passes "a.jpg#b.jpg", and
            // an empty store passes just the new path.
            String downloadImages = prefsHelper.getDownloadedPaths();
            if (TextUtils.isEmpty(downloadImages)) {
                prefsHelper.appendDownloadedPath(filePath);
            } else {
                String listPaths = downloadImages + "#" + filePath;
                prefsHelper.appendDownloadedPath(listPaths);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isFinishing()) {
                return;
            }
        }
    }

    /**
     * Does nothing while the activity is finishing or when no dialog is showing. After dismissing
     * it clears the field, so repeated calls do nothing.
     */
    public void dismissProgressDialog() {
        if (isFinishing()) {
            return;
        }
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Raises view's alpha from 0.1 to 1 over animDuration. When that ends it starts fadeOutView on
     * the same view, so the view pulses once. Exceptions are ignored.
     */
    public final void fadeIn(View view) {
        try {
            this.animator = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1f);
            this.animator.setDuration(this.animDuration);
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    WallpaperDetailActivity.fadeOutView(WallpaperDetailActivity.this, view);
                }
            });
            this.animator.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the similar-wallpaper overlay and its shadow, and also hides llButtons and the
     * preview views (preview app bar, time and close icon).
     */
    public final void hideOverlay() {
        rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.GONE);
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
        rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
    }

    /**
     * Opens the overlay and its shadow. The other four views stay gone, just as in hideOverlay, so
     * only the first two views differ between the two methods.
     */
    public final void showOverlay() {
        rootView.findViewById(R.id.rl_overlay).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
        rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
    }

    /**
     * Returns true when the storage permission is granted. Otherwise it shows a toast, requests
     * the permission and returns false, and each caller in onClick then skips its action for this
     * tap.
     */
    public final boolean checkStoragePermission() {
        if (!permissionHelper.isPermissionGranted()) {
            WallpaperUtils.showErrorToast(this, "Please allow Storage Permission.");
            permissionHelper.requestPermission();
            return false;
        }
        return true;
    }

    /**
     * Offers the cached full-size file to other apps through a system chooser titled "Set as:".
     * The blurry dialog is dismissed first, and both Exception and Error are swallowed there
     * because the dialog may be null or already gone. Returns true once the chooser starts;
     * otherwise returns false, with a toast only when showToast is true.
     */
    public boolean launchSetAsIntent(boolean showToast) {
        try {
            this.blurryDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
        } catch (Error e2) {
        }
        try {
            String receiveFilePath = getUhdFilePath();
            File outputFile = new File(receiveFilePath);
            // The authority is the package name plus ".provider". getUriForFile throws
            // IllegalArgumentException when the file lies outside the provider's configured paths,
            // which ends in the catch and a false result.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", outputFile);

            // ACTION_ATTACH_DATA with an image type reaches apps that accept an image to set. The
            // read grant lets the receiving app open the content URI.
            Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setDataAndType(contentUri, "image/*");
            i.putExtra("mimeType", "image/*");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(i, "Set as:"));
            Analytics.logEvent("Detail_Page", "WallpaperDetails", "Set Normal");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (showToast) {
            WallpaperUtils.showToast(this, "Error in setting wallpaper. Please try again later");
        }
        return false;
    }

    /**
     * Continues the set flow after the file is ready. With isSetWallpaperMode true it skips any
     * dialog and calls applyWallpaper after 500 ms. Otherwise it hides the controls and adds
     * SetWallpaperConfirmDialog with is_preview false. It returns early while the activity is
     * finishing or after onDestroy has set rootView to null.
     */
    public final void showConfirmDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.rootView == null) {
            return;
        }
        try {
            FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
            if (floatingActionMenu.isOpened()) {
                floatingActionMenu.close(true);
            }

            if (this.isSetWallpaperMode) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have started finishing during the 500 ms delay.
                        if (isFinishing()) {
                            return;
                        }
                        applyWallpaper();
                    }
                }, 500);

            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", this.wallpaper);
                bundle.putBoolean("is_preview", false);
                // Passing true hides the favorite, download and menu controls while the dialog
                // covers the screen.
                setControlsVisible(true);
                confirmDialog = new SetWallpaperConfirmDialog();
                confirmDialog.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .add(confirmDialog, "DialogSetWallpaperConfirm")
                        .commit();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the blurry dialog when WallpaperUtils.shouldShowBlurryPreview allows it. It falls back
     * to showConfirmDialog when that setting is off or when adding the dialog throws. With the
     * setting on, a finishing activity or a null rootView returns without showing any dialog.
     */
    public final void showSetWallpaperOptions() {
        if (WallpaperUtils.shouldShowBlurryPreview(this)) {
            if (isFinishing()) {
                return;
            }
            if (this.rootView == null) {
                return;
            }
            FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
            if (floatingActionMenu.isOpened()) {
                floatingActionMenu.close(true);
            }
            boolean success = false;
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", this.wallpaper);
                bundle.putBoolean("is_preview", false);
                setControlsVisible(true);
                blurryDialog = BlurrySetWallpaperDialog.newInstance(bundle);
                fragmentManager.beginTransaction()
                        .add(blurryDialog, "DialogSetWallpaperBlurryOption")
                        .commit();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!success) {
                showConfirmDialog();
            }
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Shows the info text and connects both it and the menu_info button to showInfoDialog only
     * when the author, source and description are all non-empty. Otherwise it hides the text and
     * removes menu_info from the action menu. Any exception, such as one from a null wallpaper, is
     * caught and ignored.
     */
    public final void updateInfoButton() {

        try {
            String author = wallpaper.getImgAuther();
            String imgSource = wallpaper.getImgSource();
            String imgLink = wallpaper.getImg_desc();
            String licence = wallpaper.getImgLicence();

            FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
            FloatingActionButton infoButton = rootView.findViewById(R.id.menu_info);
            if (WallpaperUtils.isEmptyString(author) || WallpaperUtils.isEmptyString(imgSource) || WallpaperUtils.isEmptyString(imgLink)) {
                if (this.infoView != null) {
                    this.infoView.setVisibility(View.GONE);
                }
                if (floatingActionMenu != null) {
                    floatingActionMenu.removeMenuButton(infoButton);
                }
            } else {
                if (this.infoView != null) {
                    this.infoView.setVisibility(View.VISIBLE);
                    this.infoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showInfoDialog(WallpaperDetailActivity.this);
                        }
                    });
                }
                if (infoButton != null) {
                    infoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showInfoDialog(WallpaperDetailActivity.this);
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResult(final IModel iModel, final int requestQueueKey) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Key 118 finishes the activity whatever the status, even for a null response.
                    if (requestQueueKey == 118) {
                        IModelBase response = (IModelBase) iModel;
                        if (response != null) {
                            try {
                                if (response.getStatus()) {
                                    wallpaper.getImgId();
                                    wallpaper.getImg1();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        checkActivity(WallpaperDetailActivity.this).finish();
                    } else if (requestQueueKey == 117) {
                        dismissProgressDialog();
                    } else {
                        // Any other key is read as an HDWallInfoModel that carries the similar
                        // list.
                        HDWallInfoModel response = (HDWallInfoModel) iModel;
                        // On success the list is refilled in place and the recycler is built or
                        // refreshed. toggleOverlay then opens the overlay if the list is non-empty
                        // and the overlay was hidden.
                        if (response != null && response.getStatus()) {
                            WallpaperDetailActivity.this.similarWalls.clear();
                            if (response.getData() != null) {
                                WallpaperDetailActivity.this.similarWalls.addAll(response.getData());
                            }

                            setupSimilarList(WallpaperDetailActivity.this, response.getVideoFolderPath(), response.getThumbFolderPath(), response.getWallpaperFolderPath());
                            isSimilarLoaded = true;
                            toggleOverlay();

                        } else if (response != null && !response.getStatus()) {
                            WallpaperUtils.showInfoDialog(checkActivity(WallpaperDetailActivity.this), getString(R.string.error_title), response.getResponseMessage(), "Ok");
                        }
                        dismissProgressDialog();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public int handle(final int filterId, final Object obj) {
        int rel = 3;
        if (filterId == 4) {
            rel = 2;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = (String) obj;
                }
            });
        }
        return rel;
    }

    @Override
    public void onError(WebServiceError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Switches the similar overlay between open and closed. It does nothing while similarWalls is
     * empty, so an empty overlay is never shown.
     */
    public void toggleOverlay() {
        if (similarWalls.size() == 0) {
            return;
        }
        if (rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE) {
            hideOverlay();
        } else {
            showOverlay();
        }
    }

    /**
     * Hides the controls while the blurry dialog reports initialized and shows them otherwise,
     * including when there is no dialog.
     */
    public void syncDialogState() {
        BlurrySetWallpaperDialog blurrySetWallpaperDialog = this.blurryDialog;
        if (blurrySetWallpaperDialog != null) {
            if (blurrySetWallpaperDialog.initialized) {
                setControlsVisible(true);
            } else {
                setControlsVisible(false);
            }
        } else {
            setControlsVisible(false);
        }
    }

    /**
     * Passing true hides the favorite button, download icon and action menu; they become
     * INVISIBLE, so they keep their layout space. Passing false shows them. For the special
     * category the favorite button is GONE either way. Nothing happens unless rootView,
     * downloadIcon and favoriteButton are all set, so after onDestroy the call does nothing.
     */
    public void setControlsVisible(boolean visible) {
        if (rootView == null) {
            return;
        }
        if (downloadIcon != null && favoriteButton != null) {
            if (visible) {
                if (!isSpecialCategory(wallpaper)) {
                    favoriteButton.setVisibility(View.INVISIBLE);
                } else {
                    favoriteButton.setVisibility(View.GONE);
                }
                downloadIcon.setVisibility(View.INVISIBLE);
                FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
                floatingActionMenu.setVisibility(View.INVISIBLE);
            } else {
                if (isSpecialCategory(wallpaper)) {
                    favoriteButton.setVisibility(View.GONE);
                } else {
                    favoriteButton.setVisibility(View.VISIBLE);
                }
                downloadIcon.setVisibility(View.VISIBLE);
                FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
                floatingActionMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the screen to the normal detail view after the in-place preview. It refreshes the
     * info button; hides the overlay, the preview views and rl_buttons; and shows the top shadow,
     * the action menu, the download button and, except for the special category, the favorite
     * button.
     */
    public void restoreControls() {
        updateInfoButton();

        rootView.findViewById(R.id.rl_buttons).setVisibility(View.GONE);
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_shadow1).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.GONE);
        rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
        rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
        if (isSpecialCategory(wallpaper)) {
            rootView.findViewById(R.id.fab_favorite).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.fab_favorite).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fab_download).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootWindowInsets() != null && getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                    int padding = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                    if (padding > 0) {
                        final RelativeLayout mCell = findViewById(R.id.rlTopBar);
                        final int finalPadding = padding;
                        // Posted to the view's queue, and any failure while setting the padding is
                        // ignored.
                        mCell.post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    mCell.setPadding(0, finalPadding, 0, 0);
                                } catch (Exception ignored) {
                                }

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes things in a fixed order: first an open similar overlay, then the in-place
     * preview, then an initialized blurry dialog. Only when none of these is open does it finish
     * the activity, through showDownloadAdAndFinish.
     */
    @Override
    public void onBackPressed() {

        boolean isImageInfoVisible = rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE;
        if (isImageInfoVisible) {
            if (rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE) {
                hideOverlay();
            } else {
                showOverlay();
            }
            return;
        }
        // Passes control to the preview button's own click listener, so leaving the preview takes
        // the same path as tapping that button.
        if (!isNormalView && previewButton != null) {
            previewButton.performClick();
            return;
        }
        if (blurryDialog != null && blurryDialog.initialized) {
            blurryDialog.dismissAllowingStateLoss();
            return;
        }

        ForeverPicApplication.showDownloadAdAndFinish(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseSimilar:
                hideOverlay();
                break;
            case R.id.fab_favorite:
            case R.id.fab_like:
                UserCheckManager userCheckManager = UserCheckManager.getInstance(getApplicationContext());
                boolean isLiked = WallpaperUtils.isLiked(userCheckManager, wallpaper.getImgId());
                // Only a wallpaper not yet liked is handled here. It is stored locally and liked,
                // both icons switch to their selected images, and a verification request with "1"
                // is sent. Tapping a wallpaper that is already liked does nothing here.
                if (!isLiked) {
                    WallpaperUtils.saveDownloadedWallId(prefsHelper, wallpaper);
                    userCheckManager.addLike(wallpaper);
                    likeButton.setImageResource(R.mipmap.ic_fav_enable_new);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
                    String filePath = wallpaper.getImgPathFull();
                    String thumbPath = wallpaper.getImgPathThumbnail();
                    // For normal categories the category is tracked and blank file paths are sent.
                    // Only special-category wallpapers send their full and thumbnail paths.
                    if (!WallpaperDetailActivity.isSpecialCategory(wallpaper)) {
                        BaseActivity2.trackCategory(this, wallpaper.getCatId(), true);
                        filePath = "";
                        thumbPath = "";
                    }
                    new PurchaseService(WallpaperDetailActivity.this).requestVerification(prefsHelper.getUserId(), wallpaper.getImgId(), wallpaper.getCatId(), "1", filePath, thumbPath, this);
                }
                break;
            case R.id.fab_delete:
                // fab_delete is set to GONE in onCreate.
                new PurchaseService(WallpaperDetailActivity.this).requestDetail(wallpaper.getImgId(), this);
                break;
            case R.id.fab_set_wallpaper:
            case R.id.menu_set_wallpaper:
                if (checkStoragePermission()) {
                    isShareMode = false;
                    // True makes showConfirmDialog apply the wallpaper directly after the download
                    // instead of asking first.
                    isSetWallpaperMode = true;
                    prepareWallpaper("uhd", false);
                }
                break;
            case R.id.fab_download:
                if (checkStoragePermission()) {
                    // With both flags false, the set-wallpaper options are still shown after the
                    // download, through the blurry dialog or the confirm dialog.
                    isShareMode = false;
                    isSetWallpaperMode = false;
                    try {
                        // The special "-10000" category is never tracked. A null category or id is
                        // skipped, and any error from tracking is ignored.
                        if (category != null && !WallpaperUtils.isEmptyString(category.getCatId()) && !category.getCatId().equals("-10000")) {
                            BaseActivity2.trackCategory(this, category.getCatId(), false);
                        }
                    } catch (Exception | Error ignored) {
                    }
                    ForeverPicApplication.addPackageToBlockList(this, wallpaper.getImgId());
                    prepareWallpaper("uhd", false);
                }
                break;
            case R.id.menu_similar:
                ForeverPicApplication.instance.trackSendDataClick();
                // Opens the category list for this wallpaper's category through showInterstitial,
                // then tracks the category. This case reads category directly, so category must be
                // set.
                Intent i1 = new Intent(this, WallListActivity.class);
                i1.putExtra("category", category);
                i1.putExtra("is_normal_cat", false);
                i1.putExtra("category_name", category.getCatName());
                ForeverPicApplication.showInterstitial(this, i1, false);
                String cat_name = category.getCatId();
                BaseActivity2.trackCategory(this, cat_name, false);
                break;
            case R.id.img_banner:
                WallpaperUtils.showErrorToast(this, "Double tap to zoom");
                break;
            case R.id.menu_preview:
                togglePreview();
                break;
            case R.id.menu_report:
                WallpaperUtils.showReportDialog(this, wallpaper.getImgId());
                break;
            case R.id.menu_share:
            case R.id.fab_share:
                if (checkStoragePermission()) {
                    // With isShareMode true, the cached-file branch and DownloadTask share the
                    // file instead of offering to set it.
                    isShareMode = true;
                    isSetWallpaperMode = false;
                    prepareWallpaper("uhd", false);
                }
                break;
        }
        FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }
    }

    /**
     * With the blurry setting on, opens the blurry dialog in preview mode (is_preview true) and
     * leaves isNormalView unchanged. Otherwise, or when adding the dialog throws, it switches
     * between the normal view and the in-place preview, which hides the controls and shows the
     * time, date and close icon.
     */
    public final void togglePreview() {

        FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }

        boolean success = false;
        if (WallpaperUtils.shouldShowBlurryPreview(this)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", this.wallpaper);
                bundle.putBoolean("is_preview", true);
                setControlsVisible(true);
                blurryDialog = BlurrySetWallpaperDialog.newInstance(bundle);
                fragmentManager.beginTransaction()
                        .add(blurryDialog, "DialogSetWallpaperBlurryOption")
                        .commit();
                success = true;
            } catch (Exception ignored) {
            }
        }
        if (!success) {
            // Entering the preview hides the views one by one and switches the preview icon.
            // restoreControls reverses most of these changes when the preview is left.
            if (isNormalView) {
                WallpaperUtils.showErrorToast(this, "Showing preview");
                isNormalView = false;
                if (infoView != null) {
                    infoView.setVisibility(View.GONE);
                }
                rootView.findViewById(R.id.rl_buttons).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_shadow1).setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_shadow_similar).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPreviewApp).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ivCloseView).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fab_favorite).setVisibility(View.GONE);
                rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.GONE);
                rootView.findViewById(R.id.fab_download).setVisibility(View.GONE);
                previewButton.setImageResource(R.mipmap.ic_view_not_new);
                similarButton.setVisibility(View.GONE);
                findViewById(R.id.ivBackBtn).setVisibility(View.GONE);
                findViewById(R.id.view_shadow).setVisibility(View.GONE);

                return;
            } else {
                // Leaving the preview restores the normal controls, plus the similar button and
                // back button, which restoreControls does not change.
                isNormalView = true;
                previewButton.setImageResource(R.mipmap.ic_view_new);
                restoreControls();
                similarButton.setVisibility(View.VISIBLE);
                showBackButton();
                return;
            }
        }
    }

    public void showBackButton() {
        findViewById(R.id.ivBackBtn).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the cached full-size file as the wallpaper. It first tries the system chooser through
     * launchSetAsIntent and stops there on success. Only when that fails does it decode the file
     * with Glide and pass the bitmap to WallpaperSetTask on the main thread.
     */
    public void applyWallpaper() {

        try {
            blurryDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
        } catch (Error e2) {
        }
        if (launchSetAsIntent(false)) {
            return;
        }
        com.bumptech.glide.request.RequestOptions options;

        options = new com.bumptech.glide.request.RequestOptions();
        // With the screen-size option on, the bitmap is sized to the real screen, but only in
        // portrait: 1080 x 2400 gives override(1080, 2400), while a landscape or zero size keeps
        // the default options. When getRealScreenHeight returns 0 or less, the height falls back
        // to the display height plus the navigation bar height, for example 2214 + 126 = 2340.
        if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.isWallSetScreenSizeEnabled()) {
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = SplashScreenActivity.getRealScreenHeight(this);
            if (height <= 0) {
                height = displayMetrics.heightPixels + WallpaperUtils.getNavigationBarHeight(getApplicationContext());
            }
            if (width > 0 && height > 0 && height > width) {
                options = new com.bumptech.glide.request.RequestOptions().override(width, height);
            }
        }

        WallpaperUtils.showToast(this, "Setting Wallpaper...");
        RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap();
        requestBuilder.load(getUhdFilePath());
        // centerCrop fills the requested size and cuts off the edges that overflow, instead of
        // adding bars.
        RequestBuilder bitmapRequest = (RequestBuilder) requestBuilder.apply(options).centerCrop();

        WallSetOwner firstRequest = new WallSetOwner() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // WallpaperSetTask receives this listener, whose activity field leads back to this
                // screen, along with the decoded bitmap. Returning false lets Glide finish the
                // request normally.
                final Bitmap bitmap = (Bitmap) resource;
                try {
                    runOnUiThread(new WallpaperSetTask(this, bitmap));
                } catch (Exception ignored) {
                }
                return false;
            }

        };
        // listener(null) clears any listener set earlier on this builder, so addListener leaves
        // firstRequest as the only one. submit starts the load without a target view.
        bitmapRequest.listener(null);
        bitmapRequest.addListener(firstRequest);
        bitmapRequest.submit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // SHORT_EDGES lets content extend into the cutout on the short edges.
                // onAttachedToWindow then pads the top bar so it stays below the cutout.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_wallpaper_detail_new);
        rootView = findViewById(R.id.activity_friend_request);
        fragmentManager = getSupportFragmentManager();
        WallpaperUtils.noOp(this);
        Bundle extras = getIntent().getExtras();
        wallpaper = (HDWall) extras.getSerializable("post");
        wallpaperFolderPath = extras.getString("wallpaperFolderPath");
        String currentImagePath = extras.getString("thumbimagepath");
        String videoFolderPath = extras.getString("videoFolderPath");
        infoView = findViewById(R.id.tvInfo);
        updateInfoButton();

        permissionHelper = new InterstitialAdController(this);

        prefsHelper = AppPrefs.getInstance(this);
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Registers for dispatcher 4 with the value 1000. Events arrive in handle, and onDestroy
        // unregisters.
        DispatcherRegistry.getInstance().getDispatcher(4).register(this, 1000);
        ForeverPicApplication.addPackageToAllowList(this, wallpaper.getImgId());

        similarRecycler = rootView.findViewById(R.id.similar_recycler);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        titleView = rootView.findViewById(R.id.title);
        downloadIcon = rootView.findViewById(R.id.fab_download);
        favoriteButton = rootView.findViewById(R.id.fab_favorite);
        favoriteButton.setOnClickListener(this);

        likeButton = rootView.findViewById(R.id.fab_like);
        RelativeLayout rl_photos = rootView.findViewById(R.id.rl_photos);
        downloadIcon.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        rl_photos.setOnClickListener(this);
        rootView.findViewById(R.id.ivCloseSimilar).setOnClickListener(this);
        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        rootView.findViewById(R.id.fab_share).setOnClickListener(this);
        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);

        if (wallpaper == null) {
            finish();
        }
        String imgURL = wallpaper.getImgPathFullWebP();
        // A path without "http" is joined with wallpaperFolderPath; when that folder is empty, the
        // path is loaded as it is.
        if (!imgURL.contains("http")) {
            if (!WallpaperUtils.isEmptyString(wallpaperFolderPath)) {
                imgURL = AppUtils.appendPath(new StringBuilder(), wallpaperFolderPath, imgURL);
            }
        }

        if (!TextUtils.isEmpty(imgURL)) {
            mainImage = rootView.findViewById(R.id.ivMain);
            int placeHolderResId = R.drawable.placeholder_transparent;
            // DiskCacheStrategy.ALL keeps both the source and the decoded image on disk, while
            // skipMemoryCache keeps this large image out of the memory cache. The placeholder is
            // transparent and the image cross-fades in.
            RequestBuilder requestGlide = ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(imgURL)
                    .placeholder(placeHolderResId))
                    .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).skipMemoryCache(true));
            requestGlide.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            requestGlide.addListener(new WallpaperImageLoadListener(this));
            requestGlide.into(mainImage);
        }
        previewButton = rootView.findViewById(R.id.img_view);
        similarButton = rootView.findViewById(R.id.img_similar);
        previewButton.setVisibility(View.VISIBLE);
        similarButton.setVisibility(View.VISIBLE);
        previewButton.setOnClickListener(new InfoToggleClickListener(this));

        similarButton.setOnClickListener(new CategoryToggleClickListener(this));
        TextView time = (TextView) rootView.findViewById(R.id.txt_time);
        TextView date = (TextView) rootView.findViewById(R.id.txt_date);
        Calendar currentCalendar = Calendar.getInstance();
        System.out.println(AppUtils.newStringBuilder("Current time => ").append(currentCalendar.getTime()).toString());
        Calendar localCalendar = Calendar.getInstance();
        // The preview clock is filled only here, so it shows the time the screen opened. "HH:mm"
        // is 24-hour time and "E, MMM dd" is the short weekday, month and day in the default
        // locale.
        String formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(localCalendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        String formatDate = sdf.format(localCalendar.getTime());
        date.setText(formatDate);
        time.setText(formatTime);
        rootView.findViewById(R.id.ivCloseView).setOnClickListener(new ProxyClickListener(WallpaperDetailActivity.this));

        int margin = WallpaperUtils.getActionBarSize(this);
        // When a navigation bar is present, the bottom spacer takes the action bar height.
        if (WallpaperUtils.hasNavigationBar(this)) {
            ImageView imageView = rootView.findViewById(R.id.ivBottomView);
            if (imageView != null) {
                imageView.getLayoutParams().height = margin;
            }
        }

        boolean isLiked = WallpaperUtils.isLiked(UserCheckManager.getInstance(getApplicationContext()), wallpaper.getImgId());
        if (isLiked) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
            likeButton.setImageResource(R.mipmap.ic_fav_enable_new);
        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
            likeButton.setImageResource(R.mipmap.ic_fav_new);
        }
        FloatingActionMenu floatingActionMenu = rootView.findViewById(R.id.floatingActionMenu);
        FloatingActionButton mSetSimilar = rootView.findViewById(R.id.menu_similar);
        FloatingActionButton mShare = rootView.findViewById(R.id.menu_share);
        mSetSimilar.setOnClickListener(this);
        // Normal wallpapers get a fading similar button and a similar loader on a new thread. The
        // special category instead loses the similar menu item and the similar, like and favorite
        // buttons.
        if (!isSpecialCategory(wallpaper)) {
            fadeIn(similarButton);
            Thread similarThread = new Thread(new SimilarCategoryLoader(this));
            similarThread.start();
        } else {
            floatingActionMenu.removeMenuButton(mSetSimilar);
            similarButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
        }
        // The share menu item is removed only when both the app's target SDK and the device are at
        // API 30 or above; the fab_share button stays.
        if (WallpaperUtils.getTargetSdkVersion(this) >= 30) {
            if (Build.VERSION.SDK_INT >= 30) {
                floatingActionMenu.removeMenuButton(mShare);
            }
        }

        FloatingActionButton setWallpaperImage = rootView.findViewById(R.id.menu_set_wallpaper);
        setWallpaperImage.setOnClickListener(this);

        FloatingActionButton previewWallpaper = rootView.findViewById(R.id.menu_preview);
        previewWallpaper.setOnClickListener(this);
        mShare.setOnClickListener(this);
        FloatingActionButton reportWallpaper = rootView.findViewById(R.id.menu_report);
        reportWallpaper.setOnClickListener(this);

        toolbar = findViewById(R.id.app_bar);
        // The toolbar is installed as the action bar, so home and menu item callbacks go through
        // onOptionsItemSelected, but it is kept hidden; ivBackBtn is the back control on screen.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.mipmap.ic_back_new);
        toolbar.setVisibility(View.GONE);

        ForeverPicApplication.instance.incrementResumeCount();

        findViewById(R.id.statusBarView).setVisibility(View.GONE);

        final View decorView = getWindow().getDecorView();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);

        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(WallpaperDetailActivity.this));

        final View previewWidthView = findViewById(R.id.llPreviewWidth);
        // Posted so it runs after layout, when the preview container has its width. The preview
        // height keeps the screen's aspect ratio: a width of 540 on a 1080 x 2340 screen gives 540
        // * 2340 / 1080 = 1170, stored as PREVIEW_HEIGHT. Multiplying before dividing keeps
        // integer rounding small.
        previewWidthView.post(new Runnable() {
            @Override
            public void run() {

                int w = previewWidthView.getWidth();
                int pw = WallpaperUtils.getScreenWidth(WallpaperDetailActivity.this);
                Display activityDisplay = ((WindowManager) WallpaperDetailActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                activityDisplay.getMetrics(metrics);
                int h = w * metrics.heightPixels / pw;
                AppPrefs prefsHelper = AppPrefs.getInstance(WallpaperDetailActivity.this);
                prefsHelper.prefs.edit().putInt("PREVIEW_HEIGHT", h).commit();

            }
        });

        // The on-screen back icon behaves exactly like the system back button.
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RewardedAdManager.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        boolean isAuthor = false;
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null && !TextUtils.isEmpty(((HDWall) extras.getSerializable("post")).getImgAuther())) {
                inflater.inflate(R.menu.menu_detail, menu);
                isAuthor = true;
            }
        } catch (Exception e) {
        }
        if (!isAuthor) {
            inflater.inflate(R.menu.menu_detail_without_info, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DispatcherRegistry.getInstance().getDispatcher(4).unregister(this);
        if (mainImage != null) {
            // Resource 0 clears the drawable, so the image view no longer holds the wallpaper
            // bitmap.
            mainImage.setImageResource(0);
            mainImage = null;
        }
        // The fragment manager destroys the dialog itself; only the reference is dropped.
        try {
            blurryDialog = null;
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        wallpaperFolderPath = null;

        likeButton = null;
        favoriteButton = null;

        downloadIcon = null;
        permissionHelper = null;
        similarRecycler = null;
        rootView = null;
        prefsHelper = null;

        dismissProgressDialog();

        loadingLayout = null;
        similarButton = null;
        previewButton = null;
        if (similarAdapter != null) {
            similarAdapter = null;
        }
        if (similarWalls != null) {
            similarWalls.clear();
            similarWalls = null;
        }
        try {
            // Cancels the fade animation held in animator and removes its listeners.
            if (this.animator != null) {
                this.animator.cancel();
                this.animator.removeAllListeners();
                this.animator = null;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        if (this.animator != null) {
            this.animator.cancel();
            this.animator.removeAllListeners();
            this.animator = null;
        }

        try {
            fragmentManager = null;
        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_report) {
            String imgId = "";
            if (wallpaper != null) {
                imgId = wallpaper.getImgId();
            }
            WallpaperUtils.showReportDialog(this, imgId);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause and resume is passed to InterstitialManager with this activity.
        InterstitialManager.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialManager.onResume(this);
    }

}
