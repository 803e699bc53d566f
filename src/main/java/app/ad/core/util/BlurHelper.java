package app.ad.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Makes the blurred backdrop of an ad image: the image shrunk and stretched back, under a veil of
 * the container's dominant colour.
 */
public final class BlurHelper {
    public static final BlurHelper INSTANCE = new BlurHelper();

    private static final float DEFAULT_RADIUS = 8f;

    private BlurHelper() {
    }

    public Bitmap applyBlur(Context context, Bitmap bitmap, int dominantColor) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() / DEFAULT_RADIUS));
        int height = Math.max(1, Math.round(bitmap.getHeight() / DEFAULT_RADIUS));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(blurred).drawColor(Color.argb(128, Color.red(dominantColor), Color.green(dominantColor), Color.blue(dominantColor)));
        return blurred;
    }
}
