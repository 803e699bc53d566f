package app.ad.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Image helpers of the ad SDK.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The image stored at a file path or file:// uri, or null when there is none. */
    public static Bitmap decodeBitmap(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        String filePath = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        return BitmapFactory.decodeFile(filePath);
    }
}
