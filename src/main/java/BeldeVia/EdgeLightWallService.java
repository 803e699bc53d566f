/*
 * Draws a live wallpaper made of a rotating sweep-gradient border that follows the screen's
 * rounded corners and an optional top notch, fills everything outside that border black, and can
 * show a background image behind it. The engine builds the border path and gradient from stored
 * preferences when the surface changes, and rebuilds them whenever a geometry or colour preference
 * changes. A draw task reposts itself on the engine's handler while the wallpaper is visible,
 * reading preferences each frame and using the keyguard state to blend border width, image
 * brightness and saturation between locked and unlocked values. In preview mode, keys with a
 * "_temp" suffix are read instead of the saved ones.
 */
package BeldeVia;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.cg.live.wallsengine.R;

import image.BackgroundImageLoader;

import app.common.AppUtils;
import wallpaper.storage.AppPrefs;
import app.util.AppConstants;

/**
 * Each engine request gets a fresh EdgeLightEngine with its own paints, paths and draw loop.
 */
public class EdgeLightWallService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new EdgeLightEngine();
    }

    /**
     * Fields are shared between the surface callbacks, the preference listener and drawTask, all
     * of which run through the engine's callbacks and handler.
     */
    public class EdgeLightEngine extends Engine {
        public boolean landscape, visible;
        /**
         * Always in portrait terms: in landscape onSurfaceChanged swaps width and height, so the
         * path is built upright and drawTask rotates the canvas to fit.
         */
        public int surfaceWidth, surfaceHeight;

        public Paint fillPaint, strokePaint, imagePaint;
        public Path borderPath, outerPath;
        public SweepGradient gradient;

        /**
         * Null when nothing has been loaded, in which case drawTask skips the image even if it is
         * enabled.
         */
        public Bitmap wallpaperImage;

        public ColorMatrix colorMatrix;
        public ColorMatrix scaleMatrix;

        /**
         * lockedAtStart records whether the keyguard was up when the wallpaper became visible;
         * locked is the latest keyguard reading from updateLockState.
         */
        public boolean
                lockedAtStart,
                locked;

        /**
         * System.nanoTime stamps: unlockTime is taken on a locked-to-unlocked change, showTime
         * each time the wallpaper becomes visible.
         */
        public long
                unlockTime = 0,
                showTime = 0;

        public final Handler handler = new Handler();


        /**
         * Traces one closed outline: starting on the right edge, it curves into the top-right
         * corner, runs left along the top (optionally dipping around the notch), then goes down
         * the left side, along the bottom and back up the right side. Radii are quadratic curves
         * with the control point at the corner.
         */
        public void buildBorderPath() {
            float radiusTop = getSettings().prefs.getInt("radiustop", 0);
            float notchFullnessBottom = (float) getSettings().prefs.getInt("notchfullnessbottom", 0) / 100.0f;
            float radiusBottom = getSettings().prefs.getInt("radiusbottom", 0);
            // The stored notch width is a half-width, so it is doubled here.
            float notchWidth = getSettings().prefs.getInt("notchwidth", 0) * 2;
            float notchHeight = getSettings().prefs.getInt("notchheight", 0);
            float notchRadiusBottom = getSettings().prefs.getInt("notchradiusbottom", 0);
            float notchRadiusTop = getSettings().prefs.getInt("notchradiustop", 0);
            boolean hasNotch = getSettings().prefs.getBoolean("enablenotch", false);

            // Preview reads the "_temp" keys, so unsaved settings appear in the preview without
            // touching the live values.
            if (isPreview()) {
                radiusBottom = getSettings().prefs.getInt("radiusbottom_temp", 0);
                radiusTop = getSettings().prefs.getInt("radiustop_temp", 0);
                notchWidth = getSettings().prefs.getInt("notchwidth_temp", 0) * 2;
                notchRadiusBottom = getSettings().prefs.getInt("notchradiusbottom_temp", 0);
                notchFullnessBottom = (float) getSettings().prefs.getInt("notchfullnessbottom_temp", 0) / 100.0f;
                notchHeight = getSettings().prefs.getInt("notchheight_temp", 0);
                hasNotch = getSettings().prefs.getBoolean("enablenotch_temp", false);
                notchRadiusTop = getSettings().prefs.getInt("notchradiustop_temp", 0);
            }

            float fullWidth = surfaceWidth;
            float fullHeight = surfaceHeight;

            // Straight top run on each side of the notch. Example: width 1080, radiusTop 40,
            // stored notch width 100 (so 200) gives (1080 - 80 - 200) / 2 = 400.
            float halfStraightWidth = (fullWidth - radiusTop - radiusTop - notchWidth) / 2.0f;

            // Fullness moves the bottom notch curves' control point: at 0 it sits at (-r, 0)
            // relative to the curve start, at 1 at (0, r), switching between the two opposite
            // corners of the curve's bounding square.
            float notchFullnessRadius = notchRadiusBottom * (1.0f - notchFullnessBottom);

            borderPath = new Path();

            // Begins one pixel in from the right edge and just under the top-right corner radius.
            borderPath.moveTo(fullWidth - 1.0f, radiusTop - 1.0f);

            borderPath.rQuadTo(
                    0.0f, -radiusTop,
                    -radiusTop, -radiusTop
            );

            // In landscape, or with the notch disabled, the top is one straight line between the
            // two corner curves.
            if (landscape || !hasNotch) {
                borderPath.rLineTo(-(fullWidth - radiusTop - radiusTop), 0.0f);
            } else {
                // Stops notchRadiusTop short so the following curve fills that distance.
                // Horizontal moves across the notch add up to 2 * halfStraightWidth + notchWidth,
                // the same as the straight line in the other branch.
                borderPath.rLineTo(-halfStraightWidth + notchRadiusTop, 0.0f);
                {
                    // notch cut-out along the top edge, drawn right to left
                    borderPath.rQuadTo(
                            -notchRadiusTop, 0.0f,
                            -notchRadiusTop, notchRadiusTop
                    );
                    // Vertical drop is shortened by both radii so the two curves plus this line
                    // reach exactly notchHeight.
                    borderPath.rLineTo(0.0f, notchHeight - notchRadiusTop - notchRadiusBottom);
                    borderPath.rQuadTo(
                            -notchFullnessRadius, notchRadiusBottom - notchFullnessRadius,
                            -notchRadiusBottom, notchRadiusBottom
                    );
                    // Flat bottom of the notch; the two bottom curves take notchRadiusBottom each
                    // out of notchWidth.
                    borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0.0f);
                    borderPath.rQuadTo(
                            -notchRadiusBottom + notchFullnessRadius, -notchFullnessRadius,
                            -notchRadiusBottom, -notchRadiusBottom
                    );
                    // Mirror of the drop, climbing back to the top edge.
                    borderPath.rLineTo(0.0f, -notchHeight + notchRadiusTop + notchRadiusBottom);
                    borderPath.rQuadTo(
                            0.0f, -notchRadiusTop,
                            -notchRadiusTop, -notchRadiusTop
                    );
                }
                borderPath.rLineTo(-halfStraightWidth + notchRadiusTop, 0.0f);
            }
            borderPath.rQuadTo(-radiusTop, 0.0f, -radiusTop, radiusTop);

            // Left side length leaves room for the top and bottom corner curves.
            borderPath.rLineTo(0.0f, fullHeight - radiusTop - radiusBottom);

            borderPath.rQuadTo(
                    0.0f, radiusBottom,
                    radiusBottom, radiusBottom
            );

            borderPath.rLineTo(fullWidth - radiusBottom - radiusBottom, 0.0f);

            borderPath.rQuadTo(
                    radiusBottom, 0.0f,
                    radiusBottom, -radiusBottom
            );

            borderPath.rLineTo(0.0f, -(fullHeight - radiusTop - radiusBottom));

            borderPath.close();

            // Same outline with inverse even-odd fill, so filling it paints only the area outside
            // the border.
            outerPath = new Path(borderPath);
            outerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Picks the colour list at the stored index and centres the sweep on the surface; null
         * positions spread the colours evenly. strokePaint must already exist, so this runs only
         * after onSurfaceChanged has created the paints.
         */
        public final void updateGradient() {
            int selected_color_index = getSettings().prefs.getInt("selected_color", 0);

            if (isPreview()) {
                selected_color_index = getSettings().prefs.getInt("selected_color_temp", 0);
            }

            gradient = new SweepGradient(
                    surfaceWidth / 2,
                    surfaceHeight / 2,
                    AppConstants.EDGE_COLOR_PKGS.get(selected_color_index).colorList,
                    null
            );

            strokePaint.setShader(gradient);
        }
        @Override
        public WallpaperColors onComputeColors() {
            // Colour hints come from the launcher icon resource, not from the frames the engine
            // draws.
            return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round));
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Kept so drawTask can lock and post the surface's canvas.
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops the pending frame and detaches the listener so neither runs after the engine
            // is gone.
            handler.removeCallbacks(drawTask);
            if (prefChangedListener != null) getSettings().prefs.unregisterOnSharedPreferenceChangeListener(prefChangedListener);
        }

        public boolean surfaceReady = false;
        public SharedPreferences.OnSharedPreferenceChangeListener prefChangedListener;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            // In landscape the dimensions are swapped so all geometry stays in portrait
            // coordinates.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.surfaceWidth = height;
                this.surfaceHeight = width;
                landscape = true;
            } else {
                this.surfaceWidth = width;
                this.surfaceHeight = height;
                landscape = false;
            }

            // Paints are rebuilt on every surface change, and updateGradient below sets its shader
            // on the new strokePaint.
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xff000000);

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);

            strokePaint.setColor(0xffffffff);

            imagePaint = new Paint();
            imagePaint.setColor(0xffffffff);

            // Both matrices start as identity, so until an image frame is drawn the filter leaves
            // colours unchanged.
            colorMatrix = new ColorMatrix();
            scaleMatrix = new ColorMatrix();
            colorMatrix.postConcat(scaleMatrix);
            imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            updateGradient();

            // updateGradient above has already called getSettings, so settings is non-null here.
            // Removing the old listener first keeps repeated surface changes from stacking
            // listeners.
            if (prefChangedListener != null) settings.prefs.unregisterOnSharedPreferenceChangeListener(prefChangedListener);
            prefChangedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                    Log.e("Prefernce_Changed", "Prefernce_Changed : " + s);
                    // Any geometry or colour key rebuilds both gradient and path; other keys skip
                    // this.
                    if (s.equals("enablenotch") ||
                            s.equals("radiustop") ||
                            s.equals("radiusbottom") ||
                            s.equals("notchwidth") ||
                            s.equals("notchheight") ||
                            s.equals("notchradiustop") ||
                            s.equals("notchradiusbottom") ||
                            s.equals("notchfullnessbottom") ||
                            s.equals("selected_color")) {
                        synchronized (this) {
                            updateGradient();
                            buildBorderPath();
                        }
                    }
                    // A true flag makes the engine clear it and reload the image 500 ms later.
                    // Clearing fires this listener again with the flag false, which the check
                    // below ignores.
                    if (s.equals("hasnewimage")) {
                        if (settings.prefs.getBoolean("hasnewimage", false)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences.Editor editor = getSettings().prefs.edit();
                                    editor.putBoolean("hasnewimage", false);
                                    editor.commit();
                                    wallpaperImage = new BackgroundImageLoader().load(EdgeLightWallService.this.getApplicationContext());
                                }
                            }, 500);
                        }
                    }
                }
            };
            settings.prefs.registerOnSharedPreferenceChangeListener(prefChangedListener);
            // The path is built only once the surface size is known.
            buildBorderPath();
            wallpaperImage = new BackgroundImageLoader().load(getApplicationContext());
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // drawTask draws only while this and visible are both true.
            surfaceReady = true;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            surfaceReady = false;
        }

        /**
         * Callers pass the locked value first and the unlocked value second, with k from
         * getProgress.
         */
        public final float lerp(float x, float y, float k) {
            return AppUtils.interpolate(y, x, k, x);
        }

        /**
         * Returns 0 while locked, 1 if the screen was already unlocked when the wallpaper
         * appeared, otherwise ramps from unlockTime in whole milliseconds. Example: on the 500 ms
         * path, 250 ms after unlocking gives 0.5.
         */
        public final float getProgress() {
            float progress;

            if (locked) {
                progress = 0.0f;
            } else {
                if (lockedAtStart) {
                    progress = 1.0f;
                } else {
                    // unlocked shortly after becoming visible: use the faster transition
                    if ((unlockTime - showTime) < (long) 200 * 1000 * 1000) {
                        progress = Math.min(1.0f, (float) ((System.nanoTime() - unlockTime) / 1000000) / 120.0f);
                    } else {
                        progress = Math.min(1.0f, (float) ((System.nanoTime() - unlockTime) / 1000000) / 500.0f);
                    }
                }
            }

            return progress;
        }

        @SuppressLint("WrongConstant")
        public final void updateLockState() {
            KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            boolean newLocked = keyguardManager.inKeyguardRestrictedInputMode();

            if (newLocked) {
                locked = true;
            } else {
                if (locked) {
                    locked = false;
                    unlockTime = System.nanoTime();
                }
            }
        }

        public AppPrefs settings;

        /**
         * Loaded lazily on first use and reused afterwards.
         */
        public final AppPrefs getSettings() {
            if (settings == null) {
                settings = AppPrefs.getInstance(EdgeLightWallService.this);
            }
            return settings;
        }

        public SurfaceHolder surfaceHolder;
        /**
         * One frame per run. At the end it posts itself again, so frames continue until
         * onVisibilityChanged removes it. An exception skips the repost, halting frames until the
         * next time the wallpaper becomes visible.
         */
        public Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                if (visible && surfaceReady) {
                    try {
                        updateLockState();

                        Canvas canvas = surfaceHolder.getSurface().lockHardwareCanvas();

                        // Rotating by -90 degrees and shifting down by surfaceWidth maps the
                        // portrait-built path onto the landscape surface.
                        if (landscape) {
                            Matrix matrix = new Matrix();
                            matrix.preRotate(-90.0f);
                            matrix.postTranslate(0.0f, surfaceWidth);
                            canvas.setMatrix(matrix);
                        }

                        float
                                borderSizeLockScreen = getSettings().prefs.getInt("bordersizelockscreen", 0),
                                borderSizeUnlockScreen = getSettings().prefs.getInt("bordersize", 0),
                                cycleSpeed = getSettings().prefs.getInt("cyclespeed", 0),
                                imageVisibilityUnlocked = getSettings().prefs.getInt("imagevisibilityunlocked", 0),
                                imageVisibilityLock = getSettings().prefs.getInt("imagevisibilitylocked", 0),
                                imageDesaturationUnlocked = getSettings().prefs.getInt("imagedesaturationunlocked", 0),
                                imageDesaturationLocked = getSettings().prefs.getInt("imagedesaturationlocked", 0);

                        boolean enableImage;
                        enableImage = getSettings().prefs.getBoolean("enableimage", false);

                        if (isPreview()) {
                            imageDesaturationLocked = getSettings().prefs.getInt("imagedesaturationlocked_temp", 0);
                            imageVisibilityLock = getSettings().prefs.getInt("imagevisibilitylocked_temp", 0);
                            borderSizeUnlockScreen = getSettings().prefs.getInt("bordersize_temp", 0);
                            imageVisibilityUnlocked = getSettings().prefs.getInt("imagevisibilityunlocked_temp", 0);
                            borderSizeLockScreen = getSettings().prefs.getInt("bordersizelockscreen_temp", 0);
                            enableImage = getSettings().prefs.getBoolean("enableimage_temp", false);
                            cycleSpeed = getSettings().prefs.getInt("cyclespeed_temp", 0);
                            imageDesaturationUnlocked = getSettings().prefs.getInt("imagedesaturationunlocked_temp", 0);
                        }
                        // Milliseconds since 300 ms after showing; this is negative during the
                        // first 300 ms. The clamped copy drives a 0–1 second overshoot grow-in.
                        // Example: 800 ms after showing gives 500, so the interpolator input is
                        // 0.5.
                        int elapsedSinceShow = (int) ((System.nanoTime() - (showTime + 300 * 1000 * 1000)) / (1000 * 1000));
                        long elapsed = (long) Math.max(Math.min(elapsedSinceShow, 1000), 0);

                        float strokeWidth = lerp(borderSizeLockScreen, borderSizeUnlockScreen, getProgress()) * (new OvershootInterpolator().getInterpolation(((float) elapsed) / 1000.0f));

                        // Clears to fully transparent before each frame.
                        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

                        if (wallpaperImage != null && enableImage) {
                            // Centres the bitmap on the surface in integer steps.
                            float ofx = ((surfaceWidth - wallpaperImage.getWidth()) / 2);
                            float ofy = ((surfaceHeight - wallpaperImage.getHeight()) / 2);

                            // Visibility percentages become 0–1 brightness factors applied to red,
                            // green and blue below, with alpha left at 1.
                            float scale = lerp(imageVisibilityLock / 100, imageVisibilityUnlocked / 100, getProgress());

                            // Desaturation percent becomes saturation: 100 gives 0 (grey), 0 gives
                            // 1 (full colour).
                            colorMatrix.setSaturation(
                                    lerp(1 - (imageDesaturationLocked / 100), 1 - (imageDesaturationUnlocked / 100), getProgress())
                            );

                            scaleMatrix.setScale(
                                    scale,
                                    scale,
                                    scale,
                                    1.0f
                            );

                            // setSaturation resets colorMatrix each frame, so this concat yields
                            // saturation followed by the brightness scale.
                            colorMatrix.postConcat(new ColorMatrix(scaleMatrix));
                            imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

                            canvas.drawBitmap(wallpaperImage, ofx, ofy, imagePaint);
                        }

                        // Rotation in degrees is elapsedSinceShow / (21 - cycleSpeed)^1.3.
                        // Example: cycleSpeed 20 gives divisor 1, one degree per millisecond.
                        double angle = elapsedSinceShow;
                        double speed = Math.pow(21.0f - cycleSpeed, 1.3);

                        angle /= speed;
                        Matrix matrix = new Matrix();
                        matrix.preRotate((float) angle, surfaceWidth / 2, surfaceHeight / 2);
                        gradient.setLocalMatrix(matrix);

                        strokePaint.setStrokeWidth(strokeWidth);

                        // A zero-width stroke would draw a hairline, so near-zero widths are
                        // skipped.
                        if (strokeWidth > 0.001f) {
                            canvas.drawPath(borderPath, strokePaint);
                        }

                        // Drawn after the stroke, this black fill covers the stroke's outer half,
                        // leaving only the inner part visible.
                        canvas.drawPath(outerPath, fillPaint);

                        surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                        // Queues the next frame straight after posting this one.
                        handler.post(drawTask);

                    } catch (Exception | Error ignored) {
                    }
                }
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;

            if (visible) {
                surfaceReady = true;
                showTime = System.nanoTime();
                updateLockState();
                lockedAtStart = locked;
                if (lockedAtStart) {
                    // Clears any old unlock time while locked; getProgress ignores it until
                    // updateLockState sees an unlock.
                    unlockTime = 0;
                }
                handler.post(drawTask);
            } else {
                surfaceReady = false;
                handler.removeCallbacks(drawTask);
            }
        }

        public EdgeLightEngine() {
        }
    }
}
