/*
 * Runnable that puts a bitmap into the firstImage view of the fragment reached through a
 * WallpaperPreviewFragment.BitmapLoadListener. It skips a null view and prints, rather than
 * throws, any exception.
 */
package app.home.ui;

import android.graphics.Bitmap;

public class BitmapUpdater implements Runnable {
    public final WallpaperPreviewFragment.BitmapLoadListener holder;
    public final Bitmap bitmap;

    public BitmapUpdater(WallpaperPreviewFragment.BitmapLoadListener target, Bitmap target2) {
        this.holder = target;
        this.bitmap = target2;
    }

    @Override
    public void run() {
        try {
            if (this.holder.fragment.firstImage != null) {
                this.holder.fragment.firstImage.setImageBitmap(this.bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
