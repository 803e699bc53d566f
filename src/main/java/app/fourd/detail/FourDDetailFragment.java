/*
 * Shows a layered 4D wallpaper preview. Layers are downloaded one at a time into the wallpaper's
 * directory, then drawn by an OpenGL renderer whose offset follows sensor readings. Control runs
 * from onViewCreated to downloadLayer, then through the download callback to showNextLayer.
 * showNextLayer loops back to downloadLayer until layerIndex reaches the layer count, then calls
 * setupWallpaperView. layerIndex is the shared cursor for both the file name and the progress bar
 * position. Rendering and sensors are toggled from onResume/onPause and the power-save receiver.
 * onDestroy deletes the downloaded layers unless this wallpaper is the applied one or the screen
 * was opened locked.
 */
package app.fourd.detail;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AppConstants;
import app.util.Analytics;
import app.util.WallpaperUtils;
import wallpaper.storage.AppPrefs;
import com.airbnb.lottie.LottieAnimationView;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourDWallpaperService;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourD_DetailActivity;
import com.cg.live.wallsengine.Utils.CircleProgressBar;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import parallax.sensor.SensorHelper;

import java.io.File;

/**
 * Acts as its own click, sensor and redraw listener, so the renderer and SensorHelper created in
 * setupWallpaperView call straight back into this fragment.
 */
public class FourDDetailFragment extends Fragment implements View.OnClickListener, SensorHelper.SensorListener, WallpaperRenderer.RedrawListener {
    public static final String TAG = FourDDetailFragment.class.getSimpleName();

    /**
     * Live wallpaper that was active when the fragment was created; it stays null unless
     * AppConstants.AUTO_ENABLED. It is compared with the wallpaper in place after the picker
     * returns, and WallpaperSetListener reads it too.
     */
    public WallpaperInfo currentWallpaperInfo;
    public GLSurfaceView glView;
    public CircleProgressBar progressBar;
    public WallpaperRenderer renderer;
    public FourDWalls wallpaper;
    /**
     * Set once all layers are on disk and GL setup begins; taps on the photo area are ignored
     * before that.
     */
    public boolean ready;
    public SharedPreferences prefs;
    public AppPrefs wallpaperRepository;
    public View rootView;
    public ImageView bannerView;
    public TextView titleView;
    public TextView hintView;
    /**
     * When true, onDestroy leaves the downloaded layer files on disk.
     */
    public boolean locked = false;
    public SensorHelper sensorHelper;
    /**
     * Index of the layer being fetched; after the last layer it equals the layer count.
     */
    public int layerIndex = 0;
    public BroadcastReceiver powerReceiver;
    /**
     * powerSaverEnabled holds the "power_saver" setting passed to setPowerSaverMode; powerSaveMode
     * mirrors PowerManager.isPowerSaveMode() and is refreshed by powerReceiver.
     */
    public boolean powerSaverEnabled = false;
    public boolean powerSaveMode = false;

    /**
     * Download success path: advances to the next layer or, after the last one, builds the GL
     * view.
     */
    public static void onDownloadSucceeded(FourDDetailFragment fragment) {
        fragment.showNextLayer();
    }

    /**
     * Failure path: with no network the host activity is closed. Otherwise the same layerIndex is
     * requested again, so failures with a working connection keep retrying. An exception from the
     * network check is logged and also falls through to the retry.
     */
    public static void checkNetworkThenDownload(FourDDetailFragment fragment) {
        try {
            if (!WallpaperUtils.isNetworkAvailable(fragment.getActivity())) {
                Toast.makeText(fragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.downloadLayer();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = (FourDWalls) getArguments().getSerializable("post");
        this.locked = getArguments().getBoolean("is_locked", false);
        wallpaper.getThumb_img();
        this.wallpaperRepository = AppPrefs.getInstance(this.getActivity().getApplicationContext());

        Analytics.logEvent("FourD_Wallpaper_Screen", "FourD_Wallpaper", "Open");

        // Snapshot of the live wallpaper before the user changes anything, used to tell whether
        // the 4D service was already active.
        if (AppConstants.AUTO_ENABLED) {
            currentWallpaperInfo = WallpaperManager.getInstance(this.getActivity()).getWallpaperInfo();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fourd_detail, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = rootView.findViewById(R.id.img_banner);
        titleView = rootView.findViewById(R.id.title);
        hintView = rootView.findViewById(R.id.tView);
        progressBar = rootView.findViewById(R.id.pBar);
        // A maximum of 300 gives 100 steps per layer, matching onProgress, so the bar is full
        // after three layers.
        progressBar.setMax(300);
        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        if (wallpaper == null) {
            getActivity().finish();
            return;
        }
        // Downloads start only when the wallpaper has an image id, because that id names the local
        // directory.
        if (!TextUtils.isEmpty(wallpaper.getImgId())) {
            downloadLayer();
        }
    }

    public void downloadLayer() {
        // The local path is the wall directory for imgId plus "/" plus the layer name. If that
        // file already exists, the network is skipped and control goes straight to showNextLayer.
        String image_name = wallpaper.getLayers()[this.layerIndex];
        final String filename = WallpaperUtils.getWallDir(wallpaper.getImgId()) + "/" + image_name;
        try {
            if (!new File(filename).exists()) {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                // The URL is folder_path concatenated directly with the layer name; no separator
                // is inserted.
                String url = wallpaper.getFolder_path() + wallpaper.getLayers()[this.layerIndex];
                // Example: layerIndex 0 with 3 layers shows "Downloading 1 of 3".
                hintView.setText("Downloading " + (layerIndex + 1) + " of " + wallpaper.getLayers().length);
                hintView.setVisibility(View.VISIBLE);
                DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10 * 1024).build();
                Pump.newRequest(url, filename).listener(new DownloadListener() {
                    @Override public void onSuccess() {
                        FourDDetailFragment.onDownloadSucceeded(FourDDetailFragment.this);
                    }

                    @Override public void onFailed() {
                        try {
                            FourDDetailFragment.checkNetworkThenDownload(FourDDetailFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Example: the second layer (layerIndex 1) at progress 40 sets the bar to 140
                    // of 300.
                    @Override public void onProgress(int progress) {
                        try {
                            // Each layer takes 100 steps of the overall bar.
                            progressBar.setProgress((layerIndex * 100) + progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
                return;
            }
            showNextLayer();
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    public final void showNextLayer() {
        try {
            // Skipped once the fragment is detached, so a download that finishes after leaving the
            // screen starts nothing more.
            if (this.getActivity() != null) {
                // The increment comes before the comparison. With 3 layers, indices 0, 1 and 2 are
                // fetched, and the third success sees 3 and builds the view.
                this.layerIndex++;
                if (this.layerIndex == this.wallpaper.getLayers().length) {
                    this.hintView.setVisibility(View.GONE);
                    this.setupWallpaperView();
                } else {
                    // Posted to the UI thread because downloadLayer touches views and this method
                    // is reached from download callbacks.
                    this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FourDDetailFragment.this.downloadLayer();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the renderer; under RENDERMODE_WHEN_DIRTY, requestRender is what makes the GL view
     * draw a new frame.
     */
    @Override public void onRedraw() {
        GLSurfaceView gLSurfaceView = this.glView;
        if (gLSurfaceView != null) {
            gLSurfaceView.requestRender();
        }
    }

    /**
     * glView stays null until all layers are ready, so the lifecycle forwarding is skipped before
     * then.
     */
    @Override public void onPause() {
        super.onPause();
        GLSurfaceView gLSurfaceView = this.glView;
        if (gLSurfaceView != null) {
            gLSurfaceView.onPause();
        }
        this.setRenderingActive(false);
    }

    @Override public void onResume() {
        super.onResume();
        GLSurfaceView gLSurfaceView = this.glView;
        if (gLSurfaceView != null) {
            gLSurfaceView.onResume();
        }
        this.setRenderingActive(true);
    }

    /**
     * Does nothing until setupWallpaperView has created sensorHelper and renderer. With the saver
     * setting on during power save mode, only the renderer is toggled.
     */
    public void setRenderingActive(boolean active) {
        if (this.sensorHelper != null) {
            if (powerSaverEnabled && powerSaveMode) {
                // Sensors stay off while the device is in power save mode.
                if (active) {
                    this.renderer.start();
                } else {
                    this.renderer.cancelUpdate();
                }
            } else if (active) {
                this.sensorHelper.start();
                this.renderer.start();
            } else {
                this.sensorHelper.stop();
                this.renderer.cancelUpdate();
            }
        }
    }

    public final void setupWallpaperView() {
        // ready is set before the try, so taps are accepted even if the GL setup below throws.
        this.ready = true;
        try {
            this.rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
            this.glView = new GLSurfaceView(getActivity().getApplicationContext());
            this.bannerView.setVisibility(View.GONE);
            this.glView.setEGLContextClientVersion(2);
            // 8-bit red, green and blue, with no alpha, depth or stencil bits.
            this.glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            this.renderer = new WallpaperRenderer(getActivity().getApplicationContext(), this.wallpaper, this, true);
            this.glView.setRenderer(this.renderer);
            this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            this.sensorHelper = new SensorHelper(getActivity().getApplicationContext(), this, 60);
            this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Fixed values are written and then read straight back, so the reads below get range
            // 15, delay 9, scroll false, default_picture 1 and power_saver false rather than their
            // fallbacks.
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putBoolean("power_saver", false);
            edit.putInt("default_picture", 1);
            int defaultRange = FourDWallpaperService.defaultRange;
            edit.putInt("range", 15);
            int maxDelay = FourDWallpaperService.maxDelay;
            edit.putInt("delay", 9);
            edit.putBoolean("scroll", false);
            edit.apply();
            this.renderer.setZoom(this.prefs.getInt("range", 10));
            WallpaperRenderer wallpaperRenderer = this.renderer;
            int maxDelayValue = FourDWallpaperService.maxDelay;
            // Frame delay is inverted: the stored delay of 9 gives 10 - 9 = 1.
            wallpaperRenderer.setFrameDelay(10 - this.prefs.getInt("delay", 10));
            this.renderer.setSpeedEnabled(this.prefs.getBoolean("scroll", true));
            // default_picture is 1, not 0, so the default-wallpaper flag is false.
            this.renderer.setDefaultWallpaper(this.prefs.getInt("default_picture", 0) == 0);
            ((RelativeLayout) this.rootView.findViewById(R.id.rl_photos)).addView(this.glView);
            try {
                // Fades the progress panel over 700 ms, with ProgressHideListener receiving the
                // animation callbacks; animation errors are swallowed.
                this.rootView.findViewById(R.id.rl_progress).animate().setDuration(700).alpha(0.0f).setListener(new ProgressHideListener(this));
            } catch (Exception unused3) {
            } catch (Error unused4) {
            }

            // Reads the false just written, so no power-save receiver is registered and sensors
            // start inside setPowerSaverMode.
            setPowerSaverMode(this.prefs.getBoolean("power_saver", true));
            setRenderingActive(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View rl = rootView.findViewById(R.id.rlFourkHelp);
            // The help overlay is only shown the first time.
            if (!wallpaperRepository.prefs.getBoolean("need_to_show_four_k_help_done", true))
                rl.setVisibility(View.GONE);
            else {
                LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.animationView);
                lottieAnimationView.playAnimation();
                rl.setVisibility(View.VISIBLE);

                // The overlay has two dismiss paths: a hide runnable posted for 2000 ms later, and
                // a tap listener.
                rl.postDelayed(new LottieHideRunnable(this, lottieAnimationView, rl), 2000);
                rl.setOnClickListener(new LottieCloseClickListener(this, lottieAnimationView, rl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // Cleared with a synchronous commit after the first pass, even if showing the overlay
        // threw, so later visits skip it.
        wallpaperRepository.prefs.edit().putBoolean("need_to_show_four_k_help_done", false).commit();
    }

    /**
     * When enabled, registers powerReceiver and applies the current power-save state, returning
     * without starting sensors; setRenderingActive does that. When disabled, unregisters any
     * earlier receiver and starts sensors.
     */
    public void setPowerSaverMode(boolean enabled) {
        this.powerSaverEnabled = enabled;
        final PowerManager powerManager = (PowerManager) this.getActivity().getSystemService(Context.POWER_SERVICE);
        if (this.powerSaverEnabled) {
            this.powerReceiver = new BroadcastReceiver() {
                @TargetApi(21)
                @Override public void onReceive(Context context, Intent intent) {
                    // In power save while visible, sensors stop and the offset is reset to 0,0.
                    // Leaving power save while visible restarts the sensors.
                    FourDDetailFragment.this.powerSaveMode = powerManager.isPowerSaveMode();
                    if (FourDDetailFragment.this.powerSaveMode && FourDDetailFragment.this.isVisible()) {
                        FourDDetailFragment.this.sensorHelper.stop();
                        FourDDetailFragment.this.renderer.setTargetOffset(0.0f, 0.0f);
                        return;
                    }
                    if (!FourDDetailFragment.this.powerSaveMode && FourDDetailFragment.this.isVisible()) {
                        FourDDetailFragment.this.sensorHelper.start();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // Same string as PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.
            intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            this.getActivity().registerReceiver(this.powerReceiver, intentFilter);
            this.powerSaveMode = powerManager.isPowerSaveMode();
            if (this.powerSaveMode && isVisible()) {
                this.sensorHelper.stop();
                this.renderer.setTargetOffset(0.0f, 0.0f);
                return;
            }
            return;
        } else {
            if (this.powerReceiver != null) {
                this.getActivity().unregisterReceiver(this.powerReceiver);
            }
        }
        this.powerSaveMode = powerManager.isPowerSaveMode();
        this.sensorHelper.start();
    }

    @Override
    public void onSensorChanged(float[] values) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which passes values[1] and
        // values[2] through. Otherwise the offset becomes -values[2] and values[1].
        if (this.getResources().getConfiguration().orientation == 2) {
            this.renderer.setTargetOffset(values[1], values[2]);
        } else {
            this.renderer.setTargetOffset(-values[2], values[1]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirmation goes through the host activity. WallpaperSetListener then either
            // updates the running 4D service or opens the live wallpaper picker.
            case R.id.fab_set_wallpaper:
                Analytics.logEvent("FourD_Wallpaper_Screen", "FourD_Wallpaper", "Set");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof FourD_DetailActivity) {
                        ((FourD_DetailActivity) getActivity()).requestConfirm(new WallpaperSetListener(this));
                    }
                }

                break;
            // Ignored until the GL view exists. A visible button becomes GONE; a button in any
            // other state becomes INVISIBLE.
            case R.id.rl_photos:
                if (!ready) {
                    return;
                }
                if (rootView.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE) {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    /**
     * Handles the picker launched by WallpaperSetListener with request code 200; requestCode is
     * not checked. RESULT_OK stores this wallpaper as the current 4D one.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            this.wallpaperRepository.saveFourDWallpaper(this.wallpaper);
        } else if (resultCode == getActivity().RESULT_CANCELED && AppConstants.AUTO_ENABLED) {
            // The picker may report cancel even though the 4D wallpaper was applied.
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this.getActivity()).getWallpaperInfo();
            if (wallpaperInfo == null) {
                return;
            }
            WallpaperInfo previousInfo = this.currentWallpaperInfo;
            if (previousInfo != null) {
                previousInfo.getComponent().getClassName();
            }
            wallpaperInfo.getComponent().getClassName();
            WallpaperInfo savedInfo = this.currentWallpaperInfo;
            // && binds tighter than ||. The wallpaper is saved when no earlier one was recorded,
            // or when the live wallpaper changed and is now FourDWallpaperService.
            if (savedInfo == null || !savedInfo.getComponent().getClassName().equals(wallpaperInfo.getComponent().getClassName()) && wallpaperInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName())) {
                this.wallpaperRepository.saveFourDWallpaper(this.wallpaper);
            }
        }
    }

    /**
     * Layer files are removed only when the repository is set, the wallpaper is known and the
     * screen was not opened locked.
     */
    @Override public void onDestroy() {
        if (this.wallpaperRepository != null) {
            try {
                WallpaperUtils.noOp(ForeverPicApplication.instance);
                if (!(this.wallpaper == null || this.locked)) {
                    HDWall hDWall = this.wallpaperRepository.getCurrentWallpaper();
                    // Delete the downloaded layers unless this wallpaper is the one currently applied.
                    if (hDWall == null || WallpaperUtils.isEmptyString(hDWall.getImgId()) || WallpaperUtils.isEmptyString(this.wallpaper.getImgId()) || !hDWall.getImgId().equals(this.wallpaper.getImgId())) {
                        String[] layers = this.wallpaper.getLayers();
                        String str = WallpaperUtils.getWallDir(this.wallpaper.getImgId()) + "/";
                        for (int i = 0; i < layers.length; i++) {
                            String layer = layers[i];
                            // Bare layer names are resolved inside the wallpaper's directory.
                            if (!WallpaperUtils.isEmptyString(layer)) {
                                File file = new File(layer.contains(str) ? layer : str + layer);
                                file.getAbsolutePath();
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                        ForeverPicApplication application = ForeverPicApplication.instance;
                    }
                } else {
                    ForeverPicApplication application = ForeverPicApplication.instance;
                }
            } catch (Exception unused) {
            } catch (Error unused2) {
            }
        }
        // If GL setup never ran, sensorHelper is null; the exception from stop() is caught below
        // and the rest of that block is skipped.
        this.wallpaperRepository = null;
        this.currentWallpaperInfo = null;
        this.rootView = null;
        this.bannerView = null;
        try {
            this.sensorHelper.stop();
            // The receiver is registered only while the saver setting is on; turning the setting
            // off already unregistered it.
            if (this.powerReceiver != null && this.powerSaverEnabled) {
                try {
                    this.getActivity().unregisterReceiver(this.powerReceiver);
                } catch (Exception unused3) {
                }
            }
            if (this.renderer != null) {
                // The renderer is released before the GL view is detached from its parent layout.
                this.renderer.release();
            }
            if (this.glView != null && this.glView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.glView.getParent()).removeView(this.glView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.glView = null;
        this.renderer = null;
        this.progressBar = null;
        this.sensorHelper = null;
        this.prefs = null;
        this.powerReceiver = null;
        this.currentWallpaperInfo = null;
        super.onDestroy();
    }

}
