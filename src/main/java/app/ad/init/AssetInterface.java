package app.ad.init;

import android.net.Uri;

import java.util.List;

import app.ad.core.AssetDownloadListener;

/**
 * Access to the cached files of an ad: where a file is, its bytes, and downloading or preloading
 * files.
 */
public interface AssetInterface {
    Uri resolveUri(String url);

    void downloadAssets(List<String> urls, String directive, AssetDownloadListener assetDownloadListener);

    byte[] loadAssetBytes(String url);

    void preloadAssets(List<String> urls);
}
