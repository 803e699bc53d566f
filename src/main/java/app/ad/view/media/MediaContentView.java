package app.ad.view.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows the media of an ad: the cached file's image (a GIF shows its first frame), else the
 * placeholder.
 */
public class MediaContentView extends ImageView {
    public MediaContentView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        byte[] bytes = mediaContent.assetInterface.loadAssetBytes(mediaContent.url);
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setImageBitmap(bitmap != null ? bitmap : mediaContent.placeholder);
    }
}
