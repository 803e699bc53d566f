package com.cg.live.wallsengine.UiModule.FourKWalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import app.fourk.detail.GlRenderer;
import app.gl.GlWallpaperService;
import parallax.sensor.SensorHelper;
import wallpaper.storage.AppPrefs;

/**
 * The 4K live wallpaper: the applied 4K image (AppPrefs.getFourKWallpaperPath) drawn with
 * GlRenderer and panned by the device tilt. The system preview shows the image the 4K screen is
 * about to apply ("four_k_wallpaper_path_temp").
 */
public class FourKLiveWallpaperService extends GlWallpaperService {

    /**
     * Pan range used when the "range" setting is unset.
     */
    public static int defaultRange = 10;
    /**
     * Largest "delay" setting; the renderer's delay is maxDelay + 1 - delay.
     */
    public static int maxDelay = 30;

    @Override
    public Engine onCreateEngine() {
        return new FourKEngine();
    }

    public class FourKEngine extends GlEngine implements SensorHelper.SensorListener, GlRenderer.RendererListener {

        public GlRenderer renderer;
        public SensorHelper scroller;
        /**
         * The image path the renderer was built for; a different one rebuilds it.
         */
        public String loadedPath;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            scroller = new SensorHelper(getApplicationContext(), this, 60);
            loadWallpaper();
        }

        public String readWallpaperPath() {
            AppPrefs appPrefs = AppPrefs.getInstance(getApplicationContext());
            if (isPreview()) {
                String temp = appPrefs.getString("four_k_wallpaper_path_temp");
                if (temp != null && temp.length() > 0) {
                    return temp;
                }
            }
            return appPrefs.getFourKWallpaperPath();
        }

        public void loadWallpaper() {
            String path = readWallpaperPath();
            if (path == null || path.length() == 0 || path.equals(loadedPath)) {
                return;
            }
            loadedPath = path;
            GlRenderer previous = renderer;
            renderer = new GlRenderer(getApplicationContext(), GlRenderer.DEFAULT_MODE, new String[]{path}, GlRenderer.DEFAULT_OPTIONS, this, isPreview());
            setRenderer(renderer);
            if (previous != null) {
                previous.release();
            }
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            renderer.setDefaultPicture(settings.getInt("default_picture", 0) == 0);
            renderer.setRange(settings.getInt("range", defaultRange));
            renderer.setScrollEnabled(settings.getBoolean("scroll", true));
            renderer.setDelay(Math.max(1, maxDelay + 1 - settings.getInt("delay", maxDelay)));
            if (isVisible()) {
                startScrolling();
            }
        }

        /**
         * With the "power_saver" setting on and the device in power save mode, the image stays
         * centred and the sensor is left off.
         */
        public void startScrolling() {
            if (renderer == null) {
                return;
            }
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (settings.getBoolean("power_saver", false) && powerManager != null && powerManager.isPowerSaveMode()) {
                scroller.stop();
                renderer.setOffset(0.0f, 0.0f);
            } else {
                scroller.start();
            }
            renderer.start();
        }

        public void stopScrolling() {
            scroller.stop();
            if (renderer != null) {
                renderer.stop();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                loadWallpaper();
                startScrolling();
            } else {
                stopScrolling();
            }
        }

        @Override
        public void onSensorChanged(float[] values) {
            if (renderer == null) {
                return;
            }
            // Same axes as the 4K preview screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                renderer.setOffset(values[1], values[2]);
            } else {
                renderer.setOffset(-values[2], values[1]);
            }
        }

        @Override
        public void onDestroy() {
            stopScrolling();
            if (renderer != null) {
                renderer.release();
            }
            super.onDestroy();
        }
    }
}
