package com.cg.live.wallsengine.UiModule.FourDWalls;

import android.content.SharedPreferences;

import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.google.gson.Gson;

import app.fourd.detail.WallpaperRenderer;
import app.gl.ParallaxWallpaperService;
import wallpaper.storage.AppPrefs;

/**
 * The 4D parallax live wallpaper: draws the layers of the applied 4D wallpaper (AppPrefs, saved by
 * the 4D detail screen) with WallpaperRenderer, moved by the device tilt. The system preview shows
 * the one the detail screen is about to apply ("four_d_wallpaper_path_temp").
 */
public class FourDWallpaperService extends ParallaxWallpaperService {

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

    public class FourDEngine extends ParallaxEngine {

        @Override
        public String tempKey() {
            return "four_d_wallpaper_path_temp";
        }

        @Override
        public String storedSource(AppPrefs appPrefs) {
            return appPrefs.getString(appPrefs.fourDWallpaperKey);
        }

        @Override
        public WallpaperRenderer createRenderer(String json) {
            FourDWalls wall;
            try {
                wall = new Gson().fromJson(json, FourDWalls.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (wall == null || wall.getLayers() == null || wall.getLayers().length == 0) {
                return null;
            }
            return new WallpaperRenderer(getApplicationContext(), wall, this, isPreview());
        }

        @Override
        public void applySettings(SharedPreferences settings) {
            renderer.setZoom(settings.getInt("range", defaultRange));
            renderer.setFrameDelay(Math.max(1, maxDelay - settings.getInt("delay", maxDelay - 1)));
            renderer.setSpeedEnabled(settings.getBoolean("scroll", true));
            renderer.setDefaultWallpaper(settings.getInt("default_picture", 0) == 0);
        }
    }
}
