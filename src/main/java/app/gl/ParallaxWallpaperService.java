package app.gl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import app.fourd.detail.WallpaperRenderer;
import parallax.sensor.SensorHelper;
import wallpaper.storage.AppPrefs;

/**
 * Live wallpaper whose engine draws the applied wallpaper with a WallpaperRenderer moved by the
 * device tilt (the 4D and 4K live wallpapers). The system preview shows the wallpaper that the
 * detail screen is about to apply (its "_temp" key).
 */
public abstract class ParallaxWallpaperService extends GlWallpaperService {

    public abstract class ParallaxEngine extends GlEngine implements SensorHelper.SensorListener, WallpaperRenderer.RedrawListener {

        public WallpaperRenderer renderer;
        public SensorHelper sensorHelper;
        /**
         * The stored value the renderer was built from; a different one rebuilds it.
         */
        public String loadedSource;

        /**
         * The preview's key, read before the applied wallpaper when the engine is a preview.
         */
        public abstract String tempKey();

        /**
         * The applied wallpaper as stored.
         */
        public abstract String storedSource(AppPrefs appPrefs);

        /**
         * The renderer for a stored value, or null when it can't be shown.
         */
        public abstract WallpaperRenderer createRenderer(String source);

        /**
         * Applies the wallpaper settings ("range", "delay", "scroll", "default_picture").
         */
        public abstract void applySettings(SharedPreferences settings);

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            sensorHelper = new SensorHelper(getApplicationContext(), this, 60);
            loadWallpaper();
        }

        public String readSource() {
            AppPrefs appPrefs = AppPrefs.getInstance(getApplicationContext());
            if (isPreview()) {
                String temp = appPrefs.getString(tempKey());
                if (temp != null && temp.length() > 0) {
                    return temp;
                }
            }
            return storedSource(appPrefs);
        }

        /**
         * Builds the renderer for the stored wallpaper, unless it is the one already shown.
         */
        public void loadWallpaper() {
            String source = readSource();
            if (source == null || source.length() == 0 || source.equals(loadedSource)) {
                return;
            }
            WallpaperRenderer created = createRenderer(source);
            if (created == null) {
                return;
            }
            loadedSource = source;
            WallpaperRenderer previous = renderer;
            renderer = created;
            setRenderer(renderer);
            if (previous != null) {
                previous.release();
            }
            applySettings(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        }

        /**
         * With the "power_saver" setting on and the device in power save mode, the wallpaper stays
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
            // Same axes as the 4D and 4K preview screens.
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
