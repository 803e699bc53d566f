package app.ad.template;

import java.util.List;

import app.ad.common.cache.CacheResult;
import app.ad.common.cache.CacheStatus;
import app.ad.core.AssetDownloadListener;

/**
 * Ends a v1 template download: ready when its files were cached, else the download error. A
 * listener that throws is reported as a crash of the preparation.
 */
public final class TemplateDownloadListener implements AssetDownloadListener {
    public final TemplateManager manager;
    public final List<String> unitPaths;

    public TemplateDownloadListener(TemplateManager manager, List<String> unitPaths) {
        this.manager = manager;
        this.unitPaths = unitPaths;
    }

    @Override
    public void onAssetDownloaded(CacheResult cacheResModel) {
        try {
            if (cacheResModel.status == CacheStatus.SUCCESS) {
                manager.templateListener.onTemplateReady();
            } else {
                manager.templateListener.onTemplateError(cacheResModel.error);
            }
        } catch (RuntimeException e) {
            manager.crashInterface.onTemplateCrash(String.valueOf(e));
        }
    }
}
