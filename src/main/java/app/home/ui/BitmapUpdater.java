package app.home.ui;

import android.graphics.Bitmap;

/**
 * Posts a loaded bitmap onto the image view of the listener's owner.
 */
public class BitmapUpdater implements Runnable {
    public final BitmapLoadListener holder;
    public final Bitmap bitmap;

    public BitmapUpdater(BitmapLoadListener target, Bitmap target2) {
        this.holder = target;
        this.bitmap = target2;
    }

    @Override
    public void run() {
        try {
            // Only the image view is null-checked; any other failure while setting the bitmap is
            // printed and dropped.
            if (this.holder.owner.imageView != null) {
                this.holder.owner.imageView.setImageBitmap(this.bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
