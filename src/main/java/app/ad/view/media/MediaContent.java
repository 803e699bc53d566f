package app.ad.view.media;

import android.graphics.Bitmap;

import app.ad.init.AssetInterface;

/**
 * The media of an ad: an image or a GIF at url, read through the asset interface; placeholder is
 * shown until it is read (may be null).
 */
public final class MediaContent {
    public enum MediaType {
        IMAGE,
        GIF
    }

    public final MediaType type;
    public final String url;
    public final AssetInterface assetInterface;
    public final Bitmap placeholder;

    public MediaContent(MediaType type, String url, AssetInterface assetInterface, Bitmap placeholder) {
        this.type = type;
        this.url = url;
        this.assetInterface = assetInterface;
        this.placeholder = placeholder;
    }
}
