package app.ad.template.v2;

import app.ad.common.cache.CacheResult;
import app.ad.common.cache.CacheStatus;
import app.ad.core.AssetDownloadListener;

/**
 * Ends a v2 template download: ready when it was cached, else the download error.
 */
public final class MystiqueV2DownloadListener implements AssetDownloadListener {
    public final MystiqueV2 mystique;
    public final String url;

    public MystiqueV2DownloadListener(MystiqueV2 mystique, String url) {
        this.mystique = mystique;
        this.url = url;
    }

    @Override
    public void onAssetDownloaded(CacheResult cacheResModel) {
        if (mystique.templateListener == null) {
            return;
        }
        if (cacheResModel.status == CacheStatus.SUCCESS) {
            mystique.templateListener.onTemplateReady();
        } else {
            mystique.templateListener.onTemplateError(url + ": " + cacheResModel.error);
        }
    }
}
