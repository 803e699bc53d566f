/*
 * Ring-shaped progress view. setMax and setProgress store values and request a redraw. onDraw
 * rebuilds the ring's bounds from the current size and padding on every pass.
 */
package com.cg.live.wallsengine.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Determinate circular progress: a faint ring with an arc from the top, clockwise, covering
 * progress / max of the circle.
 */
public class CircleProgressBar extends View {

    public int max = 100;
    public int progress = 0;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share a 4dp stroke converted to pixels, e.g. 12px at density 3.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // White at alpha 64 of 255, about a quarter opaque, so the track stays behind the solid
        // progress arc.
        trackPaint.setColor(Color.argb(64, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Values are kept within 0..max.
     */
    public void setProgress(int progress) {
        // Clamped against the current max: with max 100, 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        // Download listeners may report from a worker thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // from being cut off at the padding.
        float inset = progressPaint.getStrokeWidth() / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        if (max > 0) {
            // Starts at -90 degrees, the top, and sweeps clockwise in float math: 25 of max 100
            // gives 90 degrees. The max > 0 guard avoids dividing by zero.
            canvas.drawArc(bounds, -90f, 360f * progress / max, false, progressPaint);
        }
    }
}
