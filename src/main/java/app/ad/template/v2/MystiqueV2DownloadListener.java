package app.ad.template.v2;

import app.ad.common.TemplateListener;
import app.ad.common.cache.CacheResult;
import app.ad.common.cache.CacheStatus;
import app.ad.core.AssetDownloadListener;

/**
 * Ends a v2 template download: ready when it was cached, else the download error.
 */
public final class MystiqueV2DownloadListener implements AssetDownloadListener {
    public final MystiqueV2 mystique;
    public final String url;
    // Taken when the download starts, so a later session's listener does not get this result.
    public final TemplateListener templateListener;

    public MystiqueV2DownloadListener(MystiqueV2 mystique, String url) {
        this.mystique = mystique;
        this.url = url;
        this.templateListener = mystique.templateListener;
    }

    @Override
    public void onAssetDownloaded(CacheResult cacheResModel) {
        if (templateListener == null) {
            return;
        }
        if (cacheResModel.status == CacheStatus.SUCCESS) {
            templateListener.onTemplateReady();
        } else {
            templateListener.onTemplateError(url + ": " + cacheResModel.error);
        }
    }
}
