// Stand-in for Pump downloader (com.huxq17.pump:download, not served by Maven Central): only what this app calls.
package com.huxq17.download;

import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadRequest;

/** Entry point: downloads a url to a file path (see {@link DownloadRequest}). */
public final class Pump {
    private Pump() {
    }

    public static DownloadRequest newRequest(String url, String filePath) {
        return new DownloadRequest(url, filePath);
    }

    public static void deleteById(String id) {
        DownloadRequest.deleteById(id);
    }

    /** The listener hears nothing more; its download goes on. */
    public static void unSubscribe(DownloadListener listener) {
        DownloadRequest.unSubscribe(listener);
    }

    /** Stops every download and the download threads. */
    public static void shutdown() {
        DownloadRequest.shutdown();
    }
}
