/*
 * Worker thread for one save: it reads the source size, writes a compressed copy to a temp path,
 * passes one of the two files to WallpaperUtils.moveFileAndScan, then deletes whichever paths
 * still exist.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses the bitmap to WebP and moves the smaller of the two files to the destination.
 */
public final class WebpSaveThread extends Thread {
    private final String filePath;
    private final Bitmap bitmap;
    private final String destPath;

    public WebpSaveThread(String filePath, Bitmap bitmap, String destPath) {
        this.filePath = filePath;
        this.bitmap = bitmap;
        this.destPath = destPath;
    }

    @Override
    public void run() {
        super.run();
        File file = new File(filePath);
        long originalLength = file.length();

        // The temp name appends Temp to the full path, so /a/b.jpg becomes /a/b.jpgTemp in the
        // same directory.
        String tempPath = (new StringBuilder())
                .append(filePath)
                .append("Temp").toString();
        File tempFile = new File(tempPath);

        try {
            FileOutputStream stream = new FileOutputStream(tempFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 75, stream);
            } finally {
                stream.close();
            }
            // When the sizes are equal the WebP copy wins, because the test is <=.
            if (tempFile.length() <= originalLength) {
                WallpaperUtils.moveFileAndScan(tempPath, destPath, false);
            } else {
                WallpaperUtils.moveFileAndScan(filePath, destPath, false);
            }

            if (file.exists()) {
                file.delete();
            }

            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }
}
