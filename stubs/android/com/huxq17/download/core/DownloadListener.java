// Stand-in for Pump downloader (com.huxq17.pump:download, not served by Maven Central): only what this app calls.
package com.huxq17.download.core;

/**
 * Told about one download, always on the main thread: progress in percent while bytes arrive,
 * then either success (the file is complete at its path) or failure.
 */
public abstract class DownloadListener {
    volatile DownloadInfo downloadInfo;
    volatile boolean subscribed = true;

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
