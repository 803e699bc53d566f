/*
 * Runs a live wallpaper whose engine shows the locally stored auto-change image, redrawn every 100
 * ms by a Handler loop that fades the image over the last frames of each interval. When the engine
 * becomes visible, it compares the current time with the last change time. If the chosen interval
 * has passed and a category is set, it starts a download request. A dispatcher event of type 10
 * then reloads the image and restarts the timer. Preview engines read separate preference keys and
 * don't register for events, while lastChangeTime and imageLoading sit on the service and are
 * shared by every engine it creates.
 */
package com.cg.live.wallsengine.UiModule.WallChanger;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.selledor.SelleDorDownloadCallback;
import app.executor.ApiRequest;
import app.service.purchase.PurchaseService;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import event.dispatch.DispatcherRegistry;
import event.dispatch.EventHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import wallpaper.storage.AppPrefs;

public class SelleDorService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Fills the static application context only when it is still null, so an engine can run
        // even if the service starts before the application object has set it.
        if (ForeverPicApplication.appContext == null) {
            if (getApplicationContext() != null) {
                ForeverPicApplication.appContext = getApplicationContext();
            }
        }
        return new WallpaperEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ForeverPicApplication.appContext == null) {
            if (getApplicationContext() != null) {
                ForeverPicApplication.appContext = getApplicationContext();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each engine keeps its own bitmaps, frame counter and Handler loop. The change time and the
     * loading flag come from the enclosing service.
     */
    public class WallpaperEngine extends Engine implements EventHandler {
        public final SelleDorService selleDorService = SelleDorService.this;
        public final Handler handler = new Handler();
        /**
         * frameCount counts 100 ms ticks within the current interval, alpha is the last paint
         * alpha used for the fading image, and intervalMillis is the display interval picked from
         * AppConstants.CACHE_DURATIONS_MS.
         */
        public int frameCount, alpha, intervalMillis;
        public List<Bitmap> bitmaps;
        public boolean visible, shouldChange;
        public int currentIndex = 0;
        public Canvas canvas;
        public AppPrefs prefs;
        /**
         * -1 marks the size as not yet known, so the getters below fall through to preferences or
         * display metrics.
         */
        public int cachedScreenHeight = -1, cachedScreenWidth = -1;

        /**
         * Reads the screen size here so the cached values are ready before the first image decode.
         * getPrefs works at this point because it uses the outer service's context.
         */
        public WallpaperEngine() {
            frameCount = 0;
            intervalMillis = 1000;
            visible = false;
            bitmaps = new ArrayList<>();
            alpha = 255;
            getScreenHeight();
            getScreenWidth();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (ForeverPicApplication.appContext == null) {
                if (getApplicationContext() != null) {
                    ForeverPicApplication.appContext = getApplicationContext();
                }
            }
            // The stored value is an index into CACHE_DURATIONS_MS; an out-of-range or unreadable
            // index throws, and the catch falls back to the array's last entry.
            if (isPreview()) {
                try {
                    intervalMillis = AppConstants.CACHE_DURATIONS_MS[getPrefs().getPreviewIntervalIndex()];
                } catch (Exception e) {
                    e.printStackTrace();
                    intervalMillis = AppConstants.CACHE_DURATIONS_MS[AppConstants.CACHE_DURATIONS_MS.length - 1];
                }
            } else {
                try {
                    intervalMillis = AppConstants.CACHE_DURATIONS_MS[getPrefs().getIntervalIndex()];
                } catch (Exception e) {
                    e.printStackTrace();
                    intervalMillis = AppConstants.CACHE_DURATIONS_MS[AppConstants.CACHE_DURATIONS_MS.length - 1];
                }
            }
            // Only the real wallpaper registers with the dispatcher, so only it receives the type
            // 10 event handled in handle().
            if (!isPreview()) {
                DispatcherRegistry.getInstance().getDispatcher(5).register(this, 1000);
            }
            // Initial load with isImageDownload false: the image appears on the next frame without
            // resetting the change time.
            loadImages(false);
            int size = bitmaps.size();
        }

        /**
         * Reads '#'-separated file paths from preferences and starts one asynchronous Glide decode
         * per existing file. With no saved paths the split yields a single empty path, whose file
         * doesn't exist, so nothing loads and drawFrame keeps polling.
         */
        public final void loadImages(final boolean isImageDownload) {
            if (bitmaps != null)
                bitmaps.clear();
            String filePaths = "";
            if (isPreview()) {
                AppPrefs appPrefs = getPrefs();
                filePaths = appPrefs.prefs.getString(appPrefs.previewFilesKey, "");
            } else {
                filePaths = getPrefs().getAutoFilePaths();
            }

            String imagePaths[] = filePaths.split("#");
            for (int i = 0; i < imagePaths.length; i++) {
                File file = new File(imagePaths[i]);
                if (file.exists()) {
                    try {
                        RequestOptions options = new RequestOptions();
                        // The file keeps its name when replaced: its time keys the disk cache, so a reload reads it anew.
                        options.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).signature(new ObjectKey(file.lastModified()));
                        BaseRequestOptions<RequestOptions> requestOptions = options;
                        requestOptions.centerCrop();
                        RequestBuilder requestBuilder = Glide.with(SelleDorService.this.getApplicationContext().getApplicationContext()).asBitmap();
                        requestBuilder.load(Uri.fromFile(file));
                        // Decode the image at screen size; only the latest loaded bitmap is kept
                        requestBuilder.apply(requestOptions).into(new SimpleTarget(getScreenWidth(), getScreenHeight()) {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                Bitmap bitmap = (Bitmap) resource;
                                // bitmaps is set to null in onDestroy, so a decode that finishes
                                // after the engine is gone is dropped here.
                                if (bitmaps != null) {
                                    bitmaps.clear();
                                    bitmaps.add(bitmap);
                                    // After a download, lastChangeTime is reset and the time is
                                    // saved through AppPrefs, so the next interval counts from
                                    // this image; drawFrame then shows it at once.
                                    if (isImageDownload) {
                                        lastChangeTime = 0;
                                        getPrefs().saveLastChangeTime();
                                        drawFrame();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Draws one frame and reschedules itself every 100 ms while visible. With an interval of
         * 60000 ms the image advances after 600 ticks, and the final 9 ticks blend the current
         * image over the next.
         */
        public final void drawFrame() {
            // With nothing loaded it keeps rescheduling, and frameRunnable keeps raising
            // frameCount, so the first frame after a load usually passes the advance check at
            // once.
            if (bitmaps == null || bitmaps.size() <= 0) {
                handler.removeCallbacks(frameRunnable);
                if (visible)
                    handler.postDelayed(frameRunnable, 100L);
                return;
            }
            int screenHeight = getScreenHeight();
            int screenWidth = getScreenWidth();
            final SurfaceHolder holder = getSurfaceHolder();
            canvas = null;
            try {
                try {
                    canvas = holder.lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // After this check frameCount stays between 0 and intervalMillis/100 - 1, so
                    // the fade term below is at least 1 and alpha never goes below 25.
                    if (frameCount >= intervalMillis / 100) {
                        currentIndex++;
                        frameCount = 0;
                        alpha = 255;
                        if (currentIndex >= bitmaps.size())
                            currentIndex = 0;
                    }
                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    // During the last frames of the interval, fade the current image out over the next one
                    if ((intervalMillis / 100 - frameCount) < 10) {
                        Bitmap bitmap;
                        // The next image wraps to index 0 at the end of the list. Since loadImages
                        // keeps a single bitmap, the next image is the same bitmap.
                        if (currentIndex >= bitmaps.size() - 1) {
                            bitmap = bitmaps.get(0);
                        } else {
                            bitmap = bitmaps.get(currentIndex + 1);
                        }
                        shouldChange = true;

                        // Bitmaps are centred horizontally. One shorter than the screen by more
                        // than 20 px is also centred vertically, so a 2000 px bitmap on a 2340 px
                        // screen starts at y = 1170 - 1000 = 170. Taller ones are drawn from the
                        // top.
                        if (bitmap.getHeight() < screenHeight - 20) {
                            canvas.drawBitmap(bitmap, (screenWidth / 2) - (bitmap.getWidth() / 2), (screenHeight / 2) - (bitmap.getHeight() / 2), null);
                        } else {
                            canvas.drawBitmap(bitmap, (screenWidth / 2) - (bitmap.getWidth() / 2), 0, null);
                        }

                        // The alpha follows the frame position within the fade, so it steps
                        // 229, 203 and so on, and redraws without a frame advance keep it.
                        alpha = Math.max(0, (int) (255 - 25.5 * (10 - (intervalMillis / 100 - frameCount))));
                        p.setAlpha(alpha);
                        Bitmap bitmap1 = bitmaps.get(currentIndex);
                        if (bitmap1.getHeight() < screenHeight - 20) {
                            canvas.drawBitmap(bitmap1, (screenWidth / 2) - (bitmap1.getWidth() / 2), (screenHeight / 2) - (bitmap1.getHeight() / 2), (Paint) p);
                        } else {
                            canvas.drawBitmap(bitmap1, (screenWidth / 2) - (bitmap1.getWidth() / 2), 0, (Paint) p);
                        }
                    } else {
                        p.setAlpha(255);
                        Bitmap bitmap1 = bitmaps.get(currentIndex);
                        if (bitmap1.getHeight() < screenHeight - 20) {
                            canvas.drawBitmap(bitmap1, (screenWidth / 2) - (bitmap1.getWidth() / 2), (screenHeight / 2) - (bitmap1.getHeight() / 2), (Paint) p);
                        } else {
                            canvas.drawBitmap(bitmap1, (screenWidth / 2) - (bitmap1.getWidth() / 2), 0, (Paint) p);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                } finally {
                    try {
                        // lockCanvas can return null, which makes the drawing code throw and be
                        // caught above. Unlocking only a non-null canvas avoids a second failure
                        // here.
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removing before posting leaves at most one pending tick, even when drawFrame is also
            // called from onSurfaceChanged or onVisibilityChanged.
            handler.removeCallbacks(frameRunnable);
            if (visible) {
                handler.postDelayed(frameRunnable, 100L);
            }
        }

        /**
         * Only this scheduled tick advances frameCount. Direct drawFrame calls redraw the same
         * frame position.
         */
        public final Runnable frameRunnable = new Runnable() {
            public void run() {
                ++frameCount;
                drawFrame();
            }
        };


        /**
         * On becoming visible it rereads the interval (keeping the old one if the read fails),
         * redraws, and decides whether a new image is due. When hidden it just stops the tick
         * loop.
         */
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;

            if (this.visible) {
                if (isPreview()) {
                    try {
                        intervalMillis = AppConstants.CACHE_DURATIONS_MS[getPrefs().getPreviewIntervalIndex()];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        intervalMillis = AppConstants.CACHE_DURATIONS_MS[getPrefs().getIntervalIndex()];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int size = bitmaps.size();

                }
                drawFrame();

                long endTime = Calendar.getInstance().getTimeInMillis();
                // lastChangeTime lives on the service and caches the real wallpaper's time.
                // Preview reads its separate preference key each time.
                long changeTime;
                if (isPreview()) {
                    changeTime = AppPrefs.getInstance(SelleDorService.this.getApplicationContext()).prefs.getLong("Last_Auto_Change_Time_Temp", 0);
                } else {
                    // Zero means no cached time, so it is reread from preferences. If the stored
                    // value is also 0, the difference equals the current time and always exceeds
                    // the interval, forcing a download.
                    if (lastChangeTime == 0) {
                        lastChangeTime = AppPrefs.getInstance(SelleDorService.this.getApplicationContext()).prefs.getLong("Last_Auto_Change_Time", 0);
                    }
                    changeTime = lastChangeTime;
                }
                // For example, with a 3600000 ms interval and a change 5400000 ms ago, the
                // difference is larger, so a new image is requested.
                long diffTime = endTime - changeTime;
                if (diffTime > intervalMillis) {
                    shouldChange = true;
                } else {
                    shouldChange = false;
                }
                isPreview();
                if (shouldChange && WallpaperUtils.isNetworkAvailable(SelleDorService.this)) {
                    String permissions;
                    if (isPreview()) {
                        permissions = getPrefs().getPreviewCategory();
                    } else {
                        permissions = getPrefs().prefs.getString("AUTO_CATEGORY", "");
                    }

                    Log.i("isImageLoading", "AutoWallpaperChanges: " + imageLoading);

                    // The shared imageLoading flag keeps a second request from starting while one
                    // is marked as running. An empty category skips the request entirely.
                    if (!TextUtils.isEmpty(permissions) && !imageLoading) {
                        imageLoading = true;
                        PurchaseService purchaseService = new PurchaseService(SelleDorService.this);
                        String requestKey = getPrefs().getRequestKey();
                        // The download callback holds this engine, which is how the result can
                        // reach it.
                        purchaseService.callback = new SelleDorDownloadCallback(this);
                        ApiRequest request = new AutoWallpaperRequest(purchaseService.context, permissions, requestKey, purchaseService);
                        request.requestCode = 119;
                        request.execute();
                    }
                }
            } else {
                // Drawing stops while hidden. frameCount is kept, so the fade resumes where it
                // stopped.
                handler.removeCallbacks(frameRunnable);
            }
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            drawFrame();
        }

        /**
         * Clearing visible as well as the pending tick stops drawFrame from posting again onto a
         * surface that no longer exists.
         */
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(frameRunnable);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            this.visible = false;
            // Unregisters only in the case where onCreate registered, so the two calls stay
            // paired.
            if (!isPreview()) {
                DispatcherRegistry.getInstance().getDispatcher(5).unregister(this);
            }
            handler.removeCallbacks(frameRunnable);
            // Setting the list to null makes late Glide callbacks and any remaining drawFrame call
            // return without drawing.
            if (bitmaps != null) {
                bitmaps.clear();
                bitmaps = null;
                WallpaperUtils.runGarbageCollection(true);
            }
        }

        @Override
        public int handle(int type, Object object) {
            // Type 10 reloads the image if the auto file exists. Otherwise it zeroes both the
            // cached and the stored change time, so the next visibility check requests a fresh
            // download.
            if (type == 10) {
                String imagePath = WallpaperUtils.getAutoDir() + "/" + AppConstants.AUTO_FILE_NAME;
                File file = new File(imagePath);
                if (file.exists()) {
                    loadImages(true);
                } else {
                    lastChangeTime = 0;
                    Log.i("LastAutoChangedTime", "Reset LastAutoChangedTime:::0");
                    getPrefs().prefs.edit().putLong("Last_Auto_Change_Time", 0L).commit();
                }
            }
            return 0;
        }

        public Bundle onCommand(
                String action, int x, int y, int z, Bundle extras, boolean resultRequested) {

            final boolean tapAction = WallpaperManager.COMMAND_TAP.equals(action);

            return extras;
        }

        /**
         * The cached pair is trusted only when both sides exceed 100 px and height is greater than
         * width. In landscape, such as 2340 by 1080, the check fails and the size is looked up
         * again on every call.
         */
        public final int getScreenHeight() {
            if (cachedScreenHeight > 100 && cachedScreenWidth > 100 && cachedScreenHeight > cachedScreenWidth) {
                return cachedScreenHeight;
            }
            int height = getPrefs().prefs.getInt("PRE_SCREEN_HEIGHT", -1);
            // A stored height below 100, including the -1 default, falls back to the real screen
            // height. If that is not positive, the display height plus the navigation bar height
            // is used.
            if (height < 100) {
                height = SplashScreenActivity.getRealScreenHeight(getApplicationContext());
                if (height <= 0) {
                    height = getApplicationContext().getResources().getDisplayMetrics().heightPixels + WallpaperUtils.getNavigationBarHeight(getApplicationContext());
                }
            }
            cachedScreenHeight = height;
            return height;
        }

        public final int getScreenWidth() {
            if (cachedScreenHeight > 100 && cachedScreenWidth > 100 && cachedScreenHeight > cachedScreenWidth) {
                return cachedScreenWidth;
            }
            // A stored width below 100 falls back to the display metrics width.
            int width = getPrefs().prefs.getInt("PRE_SCREEN_WIDTH", -1);
            if (width < 100) {
                width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            }
            cachedScreenWidth = width;
            return width;
        }

        /**
         * Loads the shared AppPrefs instance on first use and reuses it afterwards.
         */
        public final AppPrefs getPrefs() {
            if (prefs == null) {
                prefs = AppPrefs.getInstance(SelleDorService.this.getApplicationContext());
            }
            return prefs;
        }
    }

    /**
     * Shared by all engines of this service. It holds the real wallpaper's last change time in
     * milliseconds, and 0 means it must be reread or a download is due.
     */
    public long lastChangeTime = 0;
    /**
     * Set when a download request starts. While true, onVisibilityChanged starts no further
     * request.
     */
    public boolean imageLoading = false;
}
