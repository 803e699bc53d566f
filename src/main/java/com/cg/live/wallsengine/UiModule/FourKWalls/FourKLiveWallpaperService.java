package com.cg.live.wallsengine.UiModule.FourKWalls;

import android.content.SharedPreferences;

import app.fourd.detail.WallpaperRenderer;
import app.fourk.detail.GlRenderer;
import app.gl.ParallaxWallpaperService;
import wallpaper.storage.AppPrefs;

/**
 * The 4K live wallpaper: the applied 4K image (AppPrefs.getFourKWallpaperPath) drawn with
 * GlRenderer and panned by the device tilt. The system preview shows the image the 4K screen is
 * about to apply ("four_k_wallpaper_path_temp").
 */
public class FourKLiveWallpaperService extends ParallaxWallpaperService {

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

    public class FourKEngine extends ParallaxEngine implements GlRenderer.RendererListener {

        @Override
        public String tempKey() {
            return "four_k_wallpaper_path_temp";
        }

        @Override
        public String storedSource(AppPrefs appPrefs) {
            return appPrefs.getFourKWallpaperPath();
        }

        @Override
        public WallpaperRenderer createRenderer(String path) {
            return new GlRenderer(getApplicationContext(), GlRenderer.DEFAULT_MODE, new String[]{path}, GlRenderer.DEFAULT_OPTIONS, this, isPreview());
        }

        @Override
        public void applySettings(SharedPreferences settings) {
            renderer.setDefaultWallpaper(settings.getInt("default_picture", 0) == 0);
            renderer.setZoom(settings.getInt("range", defaultRange));
            renderer.setSpeedEnabled(settings.getBoolean("scroll", true));
            renderer.setFrameDelay(Math.max(1, maxDelay + 1 - settings.getInt("delay", maxDelay)));
        }
    }
}
