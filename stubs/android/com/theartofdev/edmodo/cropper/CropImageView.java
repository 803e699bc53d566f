// Stand-in for Android Image Cropper (not served by Maven Central): only what this app calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Shows an image with a crop frame centred on it. The frame is the largest rectangle of the set
 * aspect ratio that fits the (rotated) image when the ratio is fixed, else the whole image;
 * getCroppedImage() returns the pixels inside the frame.
 */
public class CropImageView extends View {

    private Bitmap mBitmap;
    private int mDegreesRotated;
    private boolean mFixAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.argb(119, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3f);
    }

    /** Decodes the image off the main thread and shows it when done. */
    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBitmap = loaded;
                        mDegreesRotated = 0;
                        invalidate();
                    }
                });
            }
        }).start();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        invalidate();
    }

    /** Sets the frame's aspect ratio and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixAspectRatio = true;
        invalidate();
    }

    public int getRotatedDegrees() {
        return mDegreesRotated;
    }

    /** Rotates the image clockwise to the given angle (kept within 0..359). */
    public void setRotatedDegrees(int degrees) {
        mDegreesRotated = ((degrees % 360) + 360) % 360;
        invalidate();
    }

    /** The image inside the crop frame, at the loaded image's resolution; null before loading. */
    public Bitmap getCroppedImage() {
        Bitmap rotated = getRotatedBitmap();
        if (rotated == null) {
            return null;
        }
        Rect frame = getCropFrame(rotated.getWidth(), rotated.getHeight());
        return Bitmap.createBitmap(rotated, frame.left, frame.top, frame.width(), frame.height());
    }

    private Bitmap getRotatedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        if (mDegreesRotated == 0) {
            return mBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(mDegreesRotated);
        return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
    }

    private Rect getCropFrame(int width, int height) {
        if (!mFixAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        int frameHeight = (int) ((long) width * mAspectRatioY / mAspectRatioX);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = (int) ((long) height * mAspectRatioX / mAspectRatioY);
        }
        frameWidth = Math.max(1, Math.min(frameWidth, width));
        frameHeight = Math.max(1, Math.min(frameHeight, height));
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean sideways = mDegreesRotated == 90 || mDegreesRotated == 270;
        int imageWidth = sideways ? mBitmap.getHeight() : mBitmap.getWidth();
        int imageHeight = sideways ? mBitmap.getWidth() : mBitmap.getHeight();
        float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        float left = (getWidth() - imageWidth * scale) / 2f;
        float top = (getHeight() - imageHeight * scale) / 2f;

        Matrix matrix = new Matrix();
        matrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        matrix.postRotate(mDegreesRotated);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);

        Rect frame = getCropFrame(imageWidth, imageHeight);
        RectF shown = new RectF(left + frame.left * scale, top + frame.top * scale,
                left + frame.right * scale, top + frame.bottom * scale);
        canvas.drawRect(0, 0, getWidth(), shown.top, mBackgroundPaint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), mBackgroundPaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, mBackgroundPaint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, mBackgroundPaint);
        canvas.drawRect(shown, mBorderPaint);
    }
}
