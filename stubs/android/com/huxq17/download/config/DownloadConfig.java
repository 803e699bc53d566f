// Stand-in for Pump downloader (com.huxq17.pump:download, not served by Maven Central): only what this app calls.
package com.huxq17.download.config;

/**
 * Global download settings: how many downloads run at once and how much free space the target
 * folder must keep. Applied by {@link Builder#build()}.
 */
public class DownloadConfig {
    private static volatile int maxRunningTaskNum = 3;
    private static volatile long minUsableStorageSpace = 4096L;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static int getMaxRunningTaskNum() {
        return maxRunningTaskNum;
    }

    public static long getMinUsableStorageSpace() {
        return minUsableStorageSpace;
    }

    public static class Builder {
        private int maxRunningTaskNum = DownloadConfig.maxRunningTaskNum;
        private long minUsableStorageSpace = DownloadConfig.minUsableStorageSpace;

        public Builder setMaxRunningTaskNum(int num) {
            this.maxRunningTaskNum = num;
            return this;
        }

        public Builder setMinUsableStorageSpace(long bytes) {
            this.minUsableStorageSpace = bytes;
            return this;
        }

        public DownloadConfig build() {
            DownloadConfig.maxRunningTaskNum = Math.max(1, maxRunningTaskNum);
            DownloadConfig.minUsableStorageSpace = Math.max(0L, minUsableStorageSpace);
            return new DownloadConfig();
        }
    }
}
