/*
 * Download listener that keeps a URL and a local path in final fields, while all three of its
 * callbacks have empty bodies.
 */
package app.util;

import com.huxq17.download.core.DownloadListener;

public final class NoOpDownloadListener extends DownloadListener {
    private final String downloadUrl;
    private final String localPath;

    public NoOpDownloadListener(String downloadUrl, String localPath) {
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
    }
}
