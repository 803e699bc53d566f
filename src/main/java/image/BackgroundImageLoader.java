package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads the edge-light background image, bg.png in the app's files directory (written by
 * ActivityImageEdit).
 */
public class BackgroundImageLoader {

    /**
     * Returns the decoded image, or null when no image has been saved or it cannot be decoded.
     */
    public Bitmap load(Context context) {
        File file = new File(context.getFilesDir() + File.separator + "bg.png");
        if (!file.exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
