package com.cg.live.wallsengine.UiModule.LiveVideo;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.livevideo.detail.SurfaceHolderDelegate;
import wallpaper.storage.AppPrefs;

/**
 * The video live wallpaper: plays the applied video (AppPrefs.getWallpaperPath, saved by the live
 * video screen) muted and looping on the wallpaper surface. The system preview plays the one the
 * screen is about to apply ("video_wallpaper_temp").
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {

        public MediaPlayer player;
        public SurfaceHolder surfaceHolder;
        /**
         * The file the player was prepared with; a different stored path restarts it.
         */
        public String playingPath;

        public String readVideoPath() {
            AppPrefs appPrefs = AppPrefs.getInstance(getApplicationContext());
            if (isPreview()) {
                String temp = appPrefs.getString("video_wallpaper_temp");
                if (temp != null && temp.length() > 0) {
                    return temp;
                }
            }
            return appPrefs.getWallpaperPath();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            startPlayer();
        }

        /**
         * Prepares a player for the stored path on the surface. The wallpaper surface refuses
         * setKeepScreenOn, which MediaPlayer calls, so it gets the holder through
         * SurfaceHolderDelegate.
         */
        public void startPlayer() {
            String path = readVideoPath();
            if (surfaceHolder == null || path == null || path.length() == 0) {
                return;
            }
            releasePlayer();
            try {
                player = new MediaPlayer();
                player.setDisplay(new SurfaceHolderDelegate(surfaceHolder));
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                playingPath = path;
                if (isVisible()) {
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                releasePlayer();
            }
        }

        public void releasePlayer() {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player = null;
            }
            playingPath = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                String path = readVideoPath();
                if (player == null || (path != null && !path.equals(playingPath))) {
                    startPlayer();
                } else if (!player.isPlaying()) {
                    player.start();
                }
            } else if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            releasePlayer();
            surfaceHolder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            releasePlayer();
            super.onDestroy();
        }
    }
}
