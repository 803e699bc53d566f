/*
 * Adapts the asset downloader's result callback to an AssetDownloadListener, passing each cache
 * result through unchanged; S2SAdViewMapper wraps its listener in this when it requests downloads.
 */
package app.ad.init;

import app.ad.core.AssetDownloadListener;
import app.ad.common.cache.CacheResult;

import kotlin.jvm.internal.Intrinsics;

public final class AssetDownloadAdapter implements AssetDownloader.Listener {
  public final AssetDownloadListener listener;

  public AssetDownloadAdapter(AssetDownloadListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResult(CacheResult cacheResModel) {
    Intrinsics.checkNotNullParameter(cacheResModel, "cacheResModel");
    listener.onAssetDownloaded(cacheResModel);
  }
}
