/*
 * Shows one 4K wallpaper full screen: it downloads the image into the 4K folder under the
 * wallpaper's id, draws it with an OpenGL renderer whose offset follows a motion sensor, and lets
 * the user favorite it or set it as the live wallpaper. Control runs from onViewCreated to
 * downloadImage, then to showWallpaper, either through the download listener or directly when the
 * file already exists. A failed download loops back through onDownloadFailed. imagePath and
 * imageDownloaded are shared with the listeners, with WallpaperSetListener, and with onDestroy,
 * which uses them to delete a partial download and any image that is not the saved 4K wallpaper.
 */
package app.fourk.detail;

import android.annotation.TargetApi;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKDetailActivity;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.cg.live.wallsengine.Utils.CircleProgressBar;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import app.wallpaper.detail.WallInfoDialog;
import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import wallpaper.storage.AppPrefs;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import parallax.sensor.SensorHelper;

import java.io.File;

public class FourKDetailFragment extends Fragment implements View.OnClickListener, SensorHelper.SensorListener, GlRenderer.RendererListener {

    public static final String TAG = FourKDetailFragment.class.getSimpleName();
    /**
     * Item being shown, read from the "post" argument; its id names the local image file and is
     * sent with the favorite and delete requests.
     */
    public HDWall wallpaper;
    public GLSurfaceView glView;
    public GlRenderer renderer;
    public SensorHelper scroller;
    public View rootView;
    public TextView titleView;
    public AppPrefs settings;
    public ImageView favoriteIcon;
    /**
     * Prefix joined to the image's relative WebP path when that path does not already start with
     * "http".
     */
    public String wallpaperFolder;
    public CircleProgressBar progressBar;
    /**
     * Local image file: the 4K folder, then "/", then the wallpaper id. It is set by downloadImage
     * and passed to the renderer and to the saved wallpaper path.
     */
    public String imagePath;
    public View infoView;
    /**
     * Becomes true only in showWallpaper. Until then, taps on the photo area are ignored and
     * cleanup deletes the file as an incomplete download.
     */
    public boolean imageDownloaded;

    /**
     * Opens WallInfoDialog on the child fragment manager with the wallpaper under the "post" key;
     * transition 0 means no transition animation.
     */
    public static void showInfoDialog(FourKDetailFragment fourKDetailFragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", fourKDetailFragment.wallpaper);
        FragmentManager childFragmentManager = fourKDetailFragment.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.setTransition(0);
        WallInfoDialog dialog = new WallInfoDialog();
        dialog.setArguments(bundle);
        dialog.show(transaction, "DisplayItemInfo");
    }

    /**
     * Fades the progress overlay to transparent over 700 ms; HideProgressListener then sets it
     * GONE so it no longer takes space or touches. Errors are swallowed because this runs from a
     * posted Runnable, possibly after onDestroy has cleared rootView.
     */
    public static void fadeOutProgress(FourKDetailFragment fourKDetailFragment) {
        try {
            fourKDetailFragment.rootView.findViewById(R.id.rl_progress).animate().setDuration(700L).alpha(0.0f).setListener(new HideProgressListener(fourKDetailFragment));
        } catch (Exception | Error e) {
        }
    }

    /**
     * Reached from the download listener only while the fragment still has an activity.
     */
    public static void onDownloadSuccess(FourKDetailFragment fourKDetailFragment) {
        fourKDetailFragment.showWallpaper();
    }

    /**
     * Without network it shows a toast and closes the activity. Otherwise, unless the image was
     * already shown, it cancels the Pump task "live" and deletes the partial file, then calls
     * downloadImage again. Every failure while online therefore starts a new attempt, and a file
     * kept because it was already shown is displayed again at once.
     */
    public static void onDownloadFailed(FourKDetailFragment fourKDetailFragment) {
        try {
            if (!WallpaperUtils.isNetworkAvailable(fourKDetailFragment.getActivity())) {
                Toast.makeText(fourKDetailFragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fourKDetailFragment.getActivity().finish();
                return;
            }
            if (!fourKDetailFragment.imageDownloaded) {
                Pump.deleteById("live");
                File file = new File(fourKDetailFragment.imagePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fourKDetailFragment.downloadImage();
    }

    /**
     * Maps sensor values to the renderer offset. In landscape (orientation 2) values[1] and
     * values[2] pass through; in portrait they are swapped and the first is negated. For example,
     * values[1]=0.1 and values[2]=0.3 give (0.1, 0.3) in landscape and (-0.3, 0.1) in portrait.
     */
    @Override
    public void onSensorChanged(float[] values) {
        if (getResources().getConfiguration().orientation == 2) {
            renderer.setOffset(values[1], values[2]);
        } else {
            renderer.setOffset(-values[2], values[1]);
        }
    }

    /**
     * Called by the renderer. Because showWallpaper sets render mode 0 (render when dirty), frames
     * are drawn only on these requests. The null check covers calls made before the view exists or
     * after onDestroy.
     */
    @Override
    public void requestRender() {
        if (glView != null) {
            glView.requestRender();
        }
    }


    /**
     * Reads the wallpaper and the folder prefix from the arguments, which must be present. When
     * AUTO_ENABLED it captures the live wallpaper active now, so that onActivityResult and
     * WallpaperSetListener can tell whether the 4K service was already active.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments().getString("videoFolderPath");
        wallpaper = (HDWall) getArguments().getSerializable("post");
        getArguments().getString("thumbimagepath");
        wallpaperFolder = getArguments().getString("wallpaperFolderPath");
        settings = AppPrefs.getInstance(getActivity().getApplicationContext());
        if (AppConstants.AUTO_ENABLED) {
            wallpaperInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
        }
        Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Wallpaper", "Open");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_fourk_detail, viewGroup, false);
        return rootView;
    }

    /**
     * Wires the buttons and hides the delete button. When no wallpaper was passed, the screen
     * closes before any download; otherwise the download starts only for a non-empty image id.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        titleView = rootView.findViewById(R.id.title);
        progressBar = rootView.findViewById(R.id.pBar);
        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        favoriteIcon = rootView.findViewById(R.id.fab_favorite);
        favoriteIcon.setOnClickListener(this);
        infoView = rootView.findViewById(R.id.tvInfo);
        if (wallpaper == null) {
            getActivity().finish();
            return;
        }
        // The favorite icon reflects the like state stored for this id when the screen opens.
        if (WallpaperUtils.isLiked(UserCheckManager.getInstance(getActivity().getApplicationContext()), wallpaper.getImgId())) {
            favoriteIcon.setImageResource(R.mipmap.ic_fav_selected);
        } else {
            favoriteIcon.setImageResource(R.mipmap.ic_fav_normal);
        }
        ForeverPicApplication.addPackageToAllowList(getActivity(), wallpaper.getImgId());
        if (!TextUtils.isEmpty(wallpaper.getImgId())) {
            downloadImage();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Returning false lets the clickable photo area handle taps itself; it still claims every
        // gesture, so views underneath do not receive it.
        rootView.findViewById(R.id.rl_photos).setOnClickListener(this);
        rootView.findViewById(R.id.rl_photos).setOnTouchListener(new View.OnTouchListener() {

            public float downX;
            public float downY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent != null) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        GlRenderer currentRenderer = renderer;
                    }
                    downX = x;
                    downY = y;
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Handles the return from the live wallpaper picker launched by WallpaperSetListener; the
     * request code is not checked. RESULT_OK (-1) saves imagePath as the 4K wallpaper path. On
     * RESULT_CANCELED (0) with AUTO_ENABLED, the path is still saved when a live wallpaper is
     * active and either none was captured in onCreate, or the active service differs from the
     * captured one and is the 4K service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        if (resultCode == -1) {
            settings.setFourKWallpaperPath(imagePath);
        } else {
            getActivity();
            if (resultCode == 0 && AppConstants.AUTO_ENABLED) {
                WallpaperInfo currentInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
                // No live wallpaper is active, so nothing is saved.
                if (currentInfo == null) {
                    return;
                }
                if (wallpaperInfo != null) {
                    wallpaperInfo.getComponent().getClassName();
                }
                currentInfo.getComponent().getClassName();
                if (wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(currentInfo.getComponent().getClassName())
                        && currentInfo.getComponent().getClassName().equals(FourKLiveWallpaperService.class.getCanonicalName())) {
                    settings.setFourKWallpaperPath(imagePath);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The delete button is hidden in onViewCreated, so this case runs only if that button
            // becomes visible again; DeleteCallback closes the screen on a true status.
            case R.id.fab_delete:
                new PurchaseService(getActivity()).requestDetail(wallpaper.getImgId(), new DeleteCallback(this));
                return;
            case R.id.fab_favorite:
                UserCheckManager instance = UserCheckManager.getInstance(getActivity().getApplicationContext());
                // Only an unliked image is handled: it is marked liked locally and the icon is
                // updated before the request is sent, and FavoriteCallback ignores the response.
                // Tapping an already liked image does nothing.
                if (!WallpaperUtils.isLiked(instance, wallpaper.getImgId())) {
                    WallpaperUtils.saveDownloadedWallId(settings, wallpaper);
                    instance.addLike(wallpaper);
                    favoriteIcon.setImageResource(R.mipmap.ic_fav_selected);
                    new PurchaseService(getActivity()).requestVerification(settings.getUserId(), wallpaper.getImgId(), "", "4", "", "", new FavoriteCallback(this));
                    return;
                }
                return;
            case R.id.fab_set_wallpaper:
                // Confirmation is requested only from a FourKDetailActivity that is attached and
                // not finishing; the analytics event is logged either way.
                if (getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof FourKDetailActivity)) {
                    ((FourKDetailActivity) getActivity()).requestConfirm(new WallpaperSetListener(this));
                }
                Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Wallpaper", "Set");
                return;
            case R.id.rl_photos:
                // Before the image is shown taps do nothing; afterwards each tap toggles the
                // set-wallpaper button.
                if (!imageDownloaded) {
                    return;
                }
                if (rootView.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE) {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.GONE);
                    return;
                } else {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Live wallpaper active when the fragment was created; it is captured only when AUTO_ENABLED
     * and is otherwise null.
     */
    public WallpaperInfo wallpaperInfo;

    @Override
    public void onDestroy() {
        favoriteIcon = null;
        infoView = null;
        if (settings != null) {
            try {
                WallpaperUtils.noOp(ForeverPicApplication.instance);
                String savedPath = settings.getFourKWallpaperPath();
                // The downloaded image is kept only when the saved 4K path ends with "/" plus this
                // id. For example, a saved path ending "/123" with id 123 keeps it; any other
                // value deletes the file from the 4K folder.
                if (wallpaper != null) {
                    String idSuffix = "/" + wallpaper.getImgId();
                    if (WallpaperUtils.isEmptyString(savedPath) || !savedPath.endsWith(idSuffix)) {
                        String fourKDir = WallpaperUtils.get4KDir();
                        File file = new File(fourKDir + "/" + wallpaper.getImgId());
                        if (file.exists()) {
                            file.delete();
                        }
                        ForeverPicApplication application = ForeverPicApplication.instance;
                    }
                } else {
                    ForeverPicApplication application = ForeverPicApplication.instance;
                }
            } catch (Exception | Error e) {
            }
        }
        settings = null;
        rootView = null;
        wallpaperInfo = null;
        try {
            // A download that never reached showWallpaper may leave a partial file, so the Pump
            // task and that file are removed.
            if (!imageDownloaded) {
                Pump.deleteById("live");
                File file2 = new File(imagePath);
                if (file2.exists()) {
                    file2.delete();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        imagePath = null;
        // These steps share one try block, so an exception in any step skips the ones after it.
        // The receiver is unregistered only when power saving registered it.
        try {
            scroller.stop();
            if (powerReceiver != null && powerSaverEnabled) {
                try {
                    getActivity().unregisterReceiver(powerReceiver);
                } catch (Exception unused) {
                }
            }
            if (renderer != null) {
                renderer.release();
            }
            if (glView != null && glView.getParent() instanceof ViewGroup) {
                ((ViewGroup) glView.getParent()).removeView(glView);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        wallpaperInfo = null;
        glView = null;
        renderer = null;
        progressBar = null;
        scroller = null;
        powerReceiver = null;
        prefs = null;
        super.onDestroy();
    }

    /**
     * Pauses the GL thread and stops the sensor and the renderer; onResume reverses both.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (glView != null) {
            glView.onPause();
        }
        setScrolling(false);
    }

    /**
     * Default shared preferences; showWallpaper writes the renderer settings here and reads them
     * back.
     */
    public SharedPreferences prefs;

    /**
     * Whether the power-save receiver is in use; set by setPowerSaverMode.
     */
    public boolean powerSaverEnabled = false;

    /**
     * Last power-save state read from PowerManager; when it is true together with
     * powerSaverEnabled, the sensor stays off.
     */
    public boolean powerSaveActive = false;

    public BroadcastReceiver powerReceiver;
    /**
     * Does nothing until showWallpaper has created the sensor helper. While power saving is both
     * enabled and active, only the renderer is toggled, so the sensor stays off and the image
     * stays centred; otherwise the sensor and the renderer start or stop together.
     */
    public void setScrolling(boolean z) {
        if (scroller == null) {
            return;
        }
        if (powerSaverEnabled && powerSaveActive) {
            if (z) {
                renderer.start();
            } else {
                renderer.stop();
            }
        } else if (z) {
            scroller.start();
            renderer.start();
        } else {
            scroller.stop();
            renderer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
        setScrolling(true);
    }

    /**
     * Points imagePath at this id's file in the 4K folder; an existing file is shown at once, with
     * no network needed.
     */
    public void downloadImage() {
        imagePath = WallpaperUtils.get4KDir() + "/" + wallpaper.getImgId();
        try {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                showWallpaper();
                return;
            }
            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            // A relative path is appended to wallpaperFolder with no separator added, so the
            // folder value must supply any trailing slash; a path starting with "http" is used as
            // is.
            String imageUrl = wallpaperFolder + wallpaper.getImgPathFullWebP();
            if (wallpaper.getImgPathFullWebP().startsWith("http")) {
                imageUrl = wallpaper.getImgPathFullWebP();
            }
            // Caps Pump at two concurrent tasks and sets its minimum usable storage to 10240.
            DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240L).build();
            // Downloads under id "live", the id that onDownloadFailed and onDestroy use to cancel
            // it. forceReDownload ignores any earlier result; the download uses three threads and
            // three retries with an interval of 200.
            Pump.newRequest(imageUrl, imagePath).listener(new DownloadListener() {
                @Override
                public void onFailed() {
                    try {
                        FourKDetailFragment.onDownloadFailed(FourKDetailFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int i) {
                    try {
                        progressBar.setProgress(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        // Skips showing the image once the fragment is no longer attached.
                        if (getActivity() != null) {
                            FourKDetailFragment.onDownloadSuccess(FourKDetailFragment.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }).setId("live").forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
        } catch (Exception e) {
            // A setup error only shows a toast; it does not retry, unlike a failed download.
            e.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Marks the image as shown first, so that later taps toggle the button and cleanup keeps the
     * file, then builds the GL view and the renderer.
     */
    public final void showWallpaper() {
        imageDownloaded = true;
        try {
            rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
            updateInfoVisibility();
            glView = new GLSurfaceView(getActivity().getApplicationContext());
            glView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = WallpaperUtils.get4KDir() + "/" + wallpaper.getImgId();
            }
            // OpenGL ES 2 context with 8-bit RGB and no alpha, depth or stencil buffers.
            glView.setEGLContextClientVersion(2);
            glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);

            String[] imagePaths = {imagePath};
            // The renderer gets a one-element path array and this fragment as its listener, which
            // lets it call requestRender and reach onSensorChanged's offsets.
            renderer = new GlRenderer(getActivity().getApplicationContext(), GlRenderer.DEFAULT_MODE, imagePaths, GlRenderer.DEFAULT_OPTIONS, this, true);
            glView.setRenderer(renderer);
            glView.setRenderMode(0);
            // The sensor helper reports to onSensorChanged; it is started later by
            // setPowerSaverMode and setScrolling.
            scroller = new SensorHelper(getActivity().getApplicationContext(), this, 60);
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Writes fixed values before reading them back, so the defaults in the reads below
            // never apply: scroll off, power saver off, delay 30, range 20, default_picture 1.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("scroll", false);
            edit.putBoolean("power_saver", false);
            int maxDelay = FourKLiveWallpaperService.maxDelay;
            edit.putInt("delay", 30);
            int defaultRange = FourKLiveWallpaperService.defaultRange;
            edit.putInt("range", 20);
            edit.putInt("default_picture", 1);
            edit.apply();
            // With default_picture 1 this passes false. The range is 20, scrolling is disabled,
            // and the delay becomes 31 - 30 = 1.
            renderer.setDefaultPicture(prefs.getInt("default_picture", 0) == 0);
            renderer.setRange(prefs.getInt("range", 10));
            renderer.setScrollEnabled(prefs.getBoolean("scroll", true));
            int delayLimit = FourKLiveWallpaperService.maxDelay;
            renderer.setDelay(31 - prefs.getInt("delay", 10));
            final RelativeLayout relativeLayout = rootView.findViewById(R.id.rl_photos);
            relativeLayout.addView(glView);
            // The fade is posted so it runs after the GL view has been added to the photo area.
            relativeLayout.post(new Runnable() {
                @Override
                public void run() {
                    FourKDetailFragment.fadeOutProgress(FourKDetailFragment.this);
                }
            });
            // power_saver was just written as false, so this unregisters any receiver, reads the
            // power state and starts the sensor; setScrolling then starts the sensor and the
            // renderer.
            setPowerSaverMode(prefs.getBoolean("power_saver", true));
            setScrolling(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The help overlay appears only once: the flag is committed when it is shown, and the
        // overlay hides after 5000 ms or on a tap.
        if (!settings.prefs.getBoolean("is_fourk_help_done", false)) {
            try {
                final View findViewById = rootView.findViewById(R.id.rlFourkHelp);
                if (settings.prefs.getBoolean("is_fourk_help_done", false)) {
                    findViewById.setVisibility(View.GONE);
                } else {
                    findViewById.setVisibility(View.VISIBLE);
                    settings.prefs.edit().putBoolean("is_fourk_help_done", true).commit();
                    findViewById.postDelayed(new HideViewRunnable(this, findViewById), 5000L);
                    findViewById.setOnClickListener(new HideViewClickListener(this, findViewById));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * The info button is shown only when the author, source and description are all non-empty; it
     * opens WallInfoDialog.
     */
    public final void updateInfoVisibility() {
        String imgAuther = wallpaper.getImgAuther();
        String imgSource = wallpaper.getImgSource();
        String img_desc = wallpaper.getImg_desc();
        wallpaper.getImgLicence();
        if (!WallpaperUtils.isEmptyString(imgAuther) && !WallpaperUtils.isEmptyString(imgSource) && !WallpaperUtils.isEmptyString(img_desc)) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FourKDetailFragment.showInfoDialog(FourKDetailFragment.this);
                }
            });
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

    /**
     * When enabled, it registers a receiver for POWER_SAVE_MODE_CHANGED. While power saving is on
     * and the fragment is visible, the receiver stops the sensor and recentres the image at offset
     * 0,0; when power saving turns off it restarts the sensor. The current state is applied once
     * right away. When disabled, it unregisters any receiver and starts the sensor. It needs the
     * scroller and renderer that showWallpaper creates.
     */
    public void setPowerSaverMode(boolean z) {
        powerSaverEnabled = z;
        final PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (powerSaverEnabled) {
            powerReceiver = new BroadcastReceiver() {
                @Override
                @TargetApi(21)
                public void onReceive(Context context, Intent intent) {
                    powerSaveActive = powerManager.isPowerSaveMode();
                    if (powerSaveActive && isVisible()) {
                        scroller.stop();
                        renderer.setOffset(0.0f, 0.0f);
                        return;
                    }
                    if (!powerSaveActive && isVisible()) {
                        scroller.start();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            getActivity().registerReceiver(powerReceiver, intentFilter);
            powerSaveActive = powerManager.isPowerSaveMode();
            if (!powerSaveActive || !isVisible()) {
                return;
            }
            scroller.stop();
            renderer.setOffset(0.0f, 0.0f);
            return;
        }
        if (powerReceiver != null) {
            getActivity().unregisterReceiver(powerReceiver);
        }
        powerSaveActive = powerManager.isPowerSaveMode();
        scroller.start();
    }
}
