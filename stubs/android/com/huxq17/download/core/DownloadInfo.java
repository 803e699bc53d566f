// Stand-in for Pump downloader (com.huxq17.pump:download, not served by Maven Central): only what this app calls.
package com.huxq17.download.core;

/** What is known about one download: its id (the url unless set), url, target file and progress. */
public class DownloadInfo {
    private String id;
    private final String url;
    private final String filePath;
    volatile int progress;
    volatile long completedSize;
    volatile long contentLength = -1;

    DownloadInfo(String id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
