/*
 * Draws a live preview of an edge-lighting effect on a SurfaceView. The effect is a rounded,
 * optionally notched outline stroked with a rotating sweep gradient, over an optional background
 * image, with everything outside the outline masked to black. surfaceChanged builds the paints,
 * shader and outline from the AppPrefs "_temp" keys and registers a preference listener that
 * rebuilds them or reloads the image. Visibility and surface callbacks start and stop drawRunnable
 * on the main Handler, and it reposts itself each frame. Each frame polls the keyguard so
 * getAnimationProgress can blend between the locked and unlocked values of size, saturation and
 * visibility.
 */
package BeldeVia;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import image.BackgroundImageLoader;

import app.common.AppUtils;
import wallpaper.storage.AppPrefs;
import app.util.AppConstants;

public class EdgeLightPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Reposts itself every frame while both visible and surfaceReady are true. Any throw skips the
     * repost, so the loop stops until the next visibility or surface size change.
     */
    public Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            if (EdgeLightPreviewView.this.visible && EdgeLightPreviewView.this.surfaceReady) {
                try {
                    updateKeyguardState();
                    final Canvas canvas = surfaceHolder.getSurface().lockHardwareCanvas();
                    if (landscape) {
                        // In landscape, viewWidth holds the surface height: rotating by -90 and
                        // shifting down by viewWidth maps portrait coordinates (x, y) to (y,
                        // viewWidth - x), filling the landscape surface.
                        Matrix matrix = new Matrix();
                        matrix.preRotate(-90);
                        matrix.postTranslate(0, viewWidth);
                        canvas.setMatrix(matrix);
                    }


                    // Milliseconds since 300 ms after the view became visible, clamped to 0..1000;
                    // for example, 800 ms after start gives 500, so the ratio is 0.5.
                    int timePassedInAnimationMs = (int) ((System.nanoTime() - (animationStartTime + 300_000_000L)) / 1_000_000);
                    int clampedAnimationMs = Math.min(timePassedInAnimationMs, 1_000);
                    clampedAnimationMs = Math.max(clampedAnimationMs, 0);
                    float animationRatio = (float) clampedAnimationMs / 1_000;
                    float edgeLightSize = getSharedPref().prefs.getInt("bordersizelockscreen_temp", 0);
                    int borderSize = getSharedPref().prefs.getInt("bordersize_temp", 0);
                    float progress = getAnimationProgress();
                    float baseSize = lerp(edgeLightSize, borderSize, progress);
                    // Blends the lockscreen and unlocked border sizes by progress, then scales by
                    // the overshoot curve so the stroke grows past its size and settles during the
                    // first second; at ratio 0 the width is 0.
                    edgeLightSize = baseSize * new OvershootInterpolator().getInterpolation(animationRatio);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


                    if (backgroundImage != null && getSharedPref().prefs.getBoolean("enableimage_temp", false)) {
                        // Centres the image; the offset is halved with integer division before
                        // conversion to float.
                        float imagex = (viewWidth - backgroundImage.getWidth()) / 2;
                        float imagey = (viewHeight - backgroundImage.getHeight()) / 2;
                        float saturationlock = getSharedPref().prefs.getInt("imagedesaturationlocked_temp", 0);
                        float saturationunlock = getSharedPref().prefs.getInt("imagedesaturationunlocked_temp", 0);
                        // Percent settings become factors: a desaturation of 30 gives a saturation
                        // of 0.7, and a visibility of 40 gives 0.4.
                        saturationlock = 1 - saturationlock / 100f;
                        saturationunlock = 1 - saturationunlock / 100f;
                        float alphalock = getSharedPref().prefs.getInt("imagevisibilitylocked_temp", 0);
                        float alphaunlock = getSharedPref().prefs.getInt("imagevisibilityunlocked_temp", 0);
                        alphalock = alphalock / 100f;
                        alphaunlock = alphaunlock / 100f;
                        float alpha = lerp(alphalock, alphaunlock, getAnimationProgress());
                        float saturation = lerp(saturationlock, saturationunlock, getAnimationProgress());
                        // setSaturation overwrites the whole matrix each frame, so the scale
                        // concatenated after it never accumulates; scaling RGB by alpha with the
                        // alpha channel at 1 darkens the image toward black instead of making it
                        // transparent.
                        saturationMatrix.setSaturation(saturation);
                        scaleMatrix.setScale(alpha, alpha, alpha, 1.0F);
                        saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                        imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                        canvas.drawBitmap(backgroundImage, imagex, imagey, imagePaint);
                    }

                    double timePassedInRotationMs = timePassedInAnimationMs;
                    double d = getSharedPref().prefs.getInt("cyclespeed_temp", 0);
                    // Degrees turned are elapsed ms divided by (21 - speed)^1.3; at speed 20 that
                    // is one degree per ms, and at speed 0 the divisor is about 52.
                    d =  (21.0f - d);
                    d = Math.pow(d, 1.3);
                    timePassedInRotationMs = timePassedInRotationMs / d;
                    Matrix rotationMatrix = new Matrix();
                    // Rotates about the view centre, the same point the sweep gradient is centred
                    // on.
                    rotationMatrix.preRotate((float) timePassedInRotationMs, viewWidth / 2, viewHeight / 2);

                    sweepShader.setLocalMatrix(rotationMatrix);
                    strokePaint.setStrokeWidth(edgeLightSize);
                    // Skips the stroke while its width is effectively zero, as in the first 300
                    // ms.
                    if (edgeLightSize > 0.001f)
                        canvas.drawPath(borderPath, strokePaint);
                    // The inverse-filled mask paints black everywhere outside the outline, hiding
                    // the image and the outer half of the stroke.
                    canvas.drawPath(maskPath, fillPaint);
                    surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                    handler.post(drawRunnable);
                } catch (Exception | Error e) {
                }
            }
        }
    };
    public Handler handler = new Handler();

    public AppPrefs prefsHelper;
    /**
     * Created lazily; the constructor calls this so the instance exists before any callback.
     */
    private AppPrefs getSharedPref() {
        if (prefsHelper == null) {
            prefsHelper = AppPrefs.getInstance(getContext());
        }
        return prefsHelper;
    }
    public EdgeLightPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSharedPref();
        getHolder().addCallback(this);
    }

    public SurfaceHolder surfaceHolder;
    public int viewWidth, viewHeight;
    public Paint fillPaint, strokePaint, imagePaint;
    public Path borderPath;
    public Path maskPath;
    public SweepGradient sweepShader;
    public ColorMatrix saturationMatrix;
    public ColorMatrix scaleMatrix;
    /**
     * keyguardLocked is the current lock state, while wasLocked records whether the device was
     * locked when the view last became visible.
     */
    public boolean keyguardLocked, wasLocked;
    /**
     * Both are System.nanoTime values; unlockTime is 0 until an unlock is seen.
     */
    public long animationStartTime = 0;
    public long unlockTime = 0;
    public boolean visible, surfaceReady = false;
    public Bitmap backgroundImage;
    public boolean landscape;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * Traces the outline counterclockwise from the right edge just below the top-right corner: the
     * top-right corner, the top edge with an optional notch, the top-left corner, the left edge,
     * then the bottom corners and edges back to the start. The top corners use radiustop and the
     * bottom corners use radiusbottom.
     */
    public void updateEdgePath() {
        float topLeftRadius = getSharedPref().prefs.getInt("radiustop_temp", 0);


        float bottomRightRadius = getSharedPref().prefs.getInt("radiusbottom_temp", 0);
        float notchHeight = getSharedPref().prefs.getInt("notchheight_temp", 0);
        float notchWidth = getSharedPref().prefs.getInt("notchwidth_temp", 0) * 2;
        float notchTopRadius = getSharedPref().prefs.getInt("notchradiustop_temp", 0);
        float notchBottomRadius = getSharedPref().prefs.getInt("notchradiusbottom_temp", 0);
        float notchFullness;
        notchFullness = getSharedPref().prefs.getInt("notchfullnessbottom_temp", 0);


        float paddingBetweenRadiusAndNotch;
        float notchInnerHeight;

        notchFullness /= 100f;


        float widthWithoutRadius = viewWidth - (topLeftRadius + topLeftRadius);


        // The straight run on each side between a top corner and the notch; for example, width
        // 1080, radius 40 and notch width 300 give (1000 - 300) / 2 = 350.
        paddingBetweenRadiusAndNotch = (widthWithoutRadius - notchWidth) / 2f;



        // Sets the control point of the notch's bottom curves: fullness 100 gives 0, and radius 20
        // with fullness 25 gives 15.
        notchInnerHeight = (1f - notchFullness) * notchBottomRadius;

        borderPath = new Path();

        borderPath.moveTo(viewWidth - 1f, topLeftRadius - 1f);

        borderPath.rQuadTo(0, -topLeftRadius, -topLeftRadius, -topLeftRadius);

        if (landscape || !getSharedPref().prefs.getBoolean("enablenotch_temp", false)) {
            borderPath.rLineTo(-widthWithoutRadius, 0);
        } else {
            // Top edge with the notch cutout traced around its outline
            final float prl = paddingBetweenRadiusAndNotch - notchTopRadius;
            // Each side run is shortened by the notch's top radius, since that curve supplies the
            // rest: 350 - 10 = 340.
            borderPath.rLineTo(-prl, 0);
            borderPath.rQuadTo(-notchTopRadius, 0, -notchTopRadius, notchTopRadius);
            // The vertical side excludes both radii, so the total descent equals notchHeight.
            borderPath.rLineTo(0, notchHeight - notchTopRadius - notchBottomRadius);
            borderPath.rQuadTo(-notchInnerHeight, notchBottomRadius - notchInnerHeight, -notchBottomRadius, notchBottomRadius);
            borderPath.rLineTo(-notchWidth + notchBottomRadius + notchBottomRadius, 0);
            borderPath.rQuadTo(notchInnerHeight - notchBottomRadius, -notchInnerHeight, -notchBottomRadius, -notchBottomRadius);
            borderPath.rLineTo(0, -notchHeight + notchTopRadius + notchBottomRadius);
            borderPath.rQuadTo(0, -notchTopRadius, -notchTopRadius, -notchTopRadius);
            borderPath.rLineTo(-prl, 0);
        }
        borderPath.rQuadTo(-topLeftRadius, 0, -topLeftRadius, topLeftRadius);
        // The left edge, followed by the bottom-left corner, the bottom edge, the bottom-right
        // corner and the right edge, which ends back at the starting point.
        borderPath.rLineTo(0, viewHeight - topLeftRadius - bottomRightRadius);
        borderPath.rQuadTo(0, bottomRightRadius, bottomRightRadius, bottomRightRadius);
        borderPath.rLineTo(viewWidth - bottomRightRadius - bottomRightRadius, 0);
        borderPath.rQuadTo(bottomRightRadius, 0, bottomRightRadius, -bottomRightRadius);
        borderPath.rLineTo(0, -viewHeight + topLeftRadius + bottomRightRadius);
        borderPath.close();
        // A copy with inverse even-odd fill covers everything outside the outline.
        maskPath = new Path(borderPath);
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    public final void updateShader() {
        int i = (int) getSharedPref().prefs.getInt("selected_color_temp", 0);
        // selected_color_temp indexes AppConstants.EDGE_COLOR_PKGS; passing null positions to
        // SweepGradient spaces the colours evenly around the sweep.
        int[] colors = AppConstants.EDGE_COLOR_PKGS.get(i).colorList;
        sweepShader = new SweepGradient(viewWidth / 2, viewHeight / 2, colors, null);
        strokePaint.setShader(sweepShader);
    }

    public final float lerp(float start, float end, float fraction) {
       // Callers pass the locked value as start and the unlocked value as end, with a fraction of
       // 0 meaning locked.
       return AppUtils.interpolate(end, start, fraction, start);

    }

    public final float getAnimationProgress() {
        float animationProgress;
        // 0 while locked and 1 if the view appeared while locked; otherwise the value ramps from
        // the unlock time. When no unlock happened after the view appeared, the elapsed time is
        // large and the result is 1; an unlock more than 200 ms after appearing ramps over 500 ms,
        // so 250 ms after unlocking gives 0.5.
        if (keyguardLocked) {
            animationProgress = 0f;
        } else if (wasLocked) {
            animationProgress = 1f;
        } else if (unlockTime - animationStartTime < 200_000_000L) {
            animationProgress = Math.min(1f, ((System.nanoTime() - unlockTime) / 1_000_000) / 120f);
        } else {
            animationProgress = Math.min(1f, ((System.nanoTime() - unlockTime) / 1_000_000) / 500f);
        }
        return animationProgress;
    }

    @SuppressLint("WrongConstant")
    public final void updateKeyguardState() {
        // Polled every frame; unlockTime is recorded only on a locked-to-unlocked transition.
        if (((KeyguardManager) getContext().getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            keyguardLocked = true;
        } else if (keyguardLocked) {
            keyguardLocked = false;
            unlockTime = System.nanoTime();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        if (visible) {
            // Needs the holder and the outline from surfaceChanged; before that, the posted
            // runnable draws nothing.
            surfaceReady = surfaceHolder != null && borderPath != null;
            // Each appearance restarts the grow-in and rotation timing and snapshots the lock
            // state.
            animationStartTime = System.nanoTime();
            updateKeyguardState();
            wasLocked = keyguardLocked;
            if (wasLocked) unlockTime = 0;
            handler.post(drawRunnable);
        } else {
            surfaceReady = false;
            handler.removeCallbacks(drawRunnable);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Sizes are swapped in landscape so the outline is always built in portrait
            // coordinates and rotated when drawn.
            viewWidth = height;
            viewHeight = width;
            landscape = true;
        } else {
            viewWidth = width;
            viewHeight = height;
            landscape = false;
        }
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        imagePaint = new Paint();
        imagePaint.setColor(Color.WHITE);
        saturationMatrix = new ColorMatrix();
        scaleMatrix = new ColorMatrix();
        saturationMatrix.postConcat(scaleMatrix);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(saturationMatrix);
        imagePaint.setColorFilter(colorFilter);
        updateShader();
        // Removes the previous listener so repeated surface changes do not stack listeners.
        if (listener != null) getSharedPref().prefs.unregisterOnSharedPreferenceChangeListener(listener);
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("enablenotch_temp") || key.equals("radiustop_temp") || key.equals("radiusbottom_temp") || key.equals("notchwidth_temp") || key.equals("notchheight_temp") || key.equals("notchradiustop_temp") || key.equals("notchradiusbottom_temp") || key.equals("notchfullnessbottom_temp") || key.equals("selected_color_temp")) {
                    synchronized (this) {
                        refreshShader(EdgeLightPreviewView.this);
                        EdgeLightPreviewView.this.updateEdgePath();
                    }
                } else if (key.equals("hasnewimage_temp")) {
                    boolean hasNewImage = EdgeLightPreviewView.this.getSharedPref().prefs.getBoolean("hasnewimage_temp", false);
                    if (hasNewImage) {
                        // Resetting the flag fires this listener again with the same key, but the
                        // value is now false, so the image is loaded only once.
                        EdgeLightPreviewView.this.getSharedPref().prefs.edit().putBoolean("hasnewimage_temp", false).commit();
                        EdgeLightPreviewView.this.backgroundImage = new BackgroundImageLoader().load(getContext().getApplicationContext());
                    }
                }
            }
        };
        getSharedPref().prefs.registerOnSharedPreferenceChangeListener(listener);
        updateEdgePath();

        backgroundImage = new BackgroundImageLoader().load(getContext().getApplicationContext());
        // Restarts the loop with the new sizes; removing first keeps two loops from posting at
        // once.
        if (visible && surfaceReady) {
            handler.removeCallbacks(drawRunnable);
            handler.post(drawRunnable);
        }
    }

    public static void refreshShader(EdgeLightPreviewView view) {
        // Used by the preference listener to rebuild the gradient after the colour changes.
        view.updateShader();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Does not start the draw loop; onVisibilityChanged and surfaceChanged post it.
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the frame loop and drops the listener; the next surfaceChanged registers a new
        // one.
        if (handler != null) handler.removeCallbacks(drawRunnable);
        surfaceReady = false;
        if (listener != null) {
            getSharedPref().prefs.unregisterOnSharedPreferenceChangeListener(listener);
            listener = null;
        }
    }
}
