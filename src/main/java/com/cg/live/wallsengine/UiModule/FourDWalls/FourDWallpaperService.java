package com.cg.live.wallsengine.UiModule.FourDWalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.google.gson.Gson;

import app.fourd.detail.WallpaperRenderer;
import app.gl.GlWallpaperService;
import parallax.sensor.SensorHelper;
import wallpaper.storage.AppPrefs;

/**
 * The 4D parallax live wallpaper: draws the layers of the applied 4D wallpaper (AppPrefs, saved by
 * the 4D detail screen) with WallpaperRenderer, moved by the device tilt. The system preview shows
 * the one the detail screen is about to apply ("four_d_wallpaper_path_temp").
 */
public class FourDWallpaperService extends GlWallpaperService {

    /**
     * Zoom range used when the "range" setting is unset.
     */
    public static int defaultRange = 10;
    /**
     * Largest "delay" setting; the renderer's frame delay is maxDelay - delay.
     */
    public static int maxDelay = 10;

    @Override
    public Engine onCreateEngine() {
        return new FourDEngine();
    }

    public class FourDEngine extends GlEngine implements SensorHelper.SensorListener, WallpaperRenderer.RedrawListener {

        public WallpaperRenderer renderer;
        public SensorHelper sensorHelper;
        /**
         * The stored JSON the renderer was built from; a different one rebuilds it.
         */
        public String loadedJson;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            sensorHelper = new SensorHelper(getApplicationContext(), this, 60);
            loadWallpaper();
        }

        public String readWallpaperJson() {
            AppPrefs appPrefs = AppPrefs.getInstance(getApplicationContext());
            if (isPreview()) {
                String temp = appPrefs.getString("four_d_wallpaper_path_temp");
                if (temp != null && temp.length() > 0) {
                    return temp;
                }
            }
            return appPrefs.getString(appPrefs.fourDWallpaperKey);
        }

        /**
         * Builds the renderer for the stored wallpaper, unless it is the one already shown.
         */
        public void loadWallpaper() {
            String json = readWallpaperJson();
            if (json == null || json.length() == 0 || json.equals(loadedJson)) {
                return;
            }
            FourDWalls wall;
            try {
                wall = new Gson().fromJson(json, FourDWalls.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (wall == null || wall.getLayers() == null || wall.getLayers().length == 0) {
                return;
            }
            loadedJson = json;
            WallpaperRenderer previous = renderer;
            renderer = new WallpaperRenderer(getApplicationContext(), wall, this, isPreview());
            setRenderer(renderer);
            if (previous != null) {
                previous.release();
            }
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            renderer.setZoom(settings.getInt("range", defaultRange));
            renderer.setFrameDelay(Math.max(1, maxDelay - settings.getInt("delay", maxDelay - 1)));
            renderer.setSpeedEnabled(settings.getBoolean("scroll", true));
            renderer.setDefaultWallpaper(settings.getInt("default_picture", 0) == 0);
            if (isVisible()) {
                startMotion();
            }
        }

        /**
         * With the "power_saver" setting on and the device in power save mode, the layers stay
         * centred and the sensor is left off.
         */
        public void startMotion() {
            if (renderer == null) {
                return;
            }
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (settings.getBoolean("power_saver", false) && powerManager != null && powerManager.isPowerSaveMode()) {
                sensorHelper.stop();
                renderer.setTargetOffset(0.0f, 0.0f);
            } else {
                sensorHelper.start();
            }
            renderer.start();
        }

        public void stopMotion() {
            sensorHelper.stop();
            if (renderer != null) {
                renderer.cancelUpdate();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                loadWallpaper();
                startMotion();
            } else {
                stopMotion();
            }
        }

        @Override
        public void onSensorChanged(float[] values) {
            if (renderer == null) {
                return;
            }
            // Same axes as the 4D preview screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                renderer.setTargetOffset(values[1], values[2]);
            } else {
                renderer.setTargetOffset(-values[2], values[1]);
            }
        }

        @Override
        public void onRedraw() {
            requestRender();
        }

        @Override
        public void onDestroy() {
            stopMotion();
            if (renderer != null) {
                renderer.release();
            }
            super.onDestroy();
        }
    }
}
