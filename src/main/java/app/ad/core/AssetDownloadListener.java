package app.ad.core;

import app.ad.common.cache.CacheResult;

/**
 * Hears how downloading the assets of a request ended.
 */
public interface AssetDownloadListener {
    void onAssetDownloaded(CacheResult cacheResModel);
}
