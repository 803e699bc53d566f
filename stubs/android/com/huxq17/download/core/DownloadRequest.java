// Stand-in for Pump downloader (com.huxq17.pump:download, not served by Maven Central): only what this app calls.
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.config.DownloadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One download from a url to a file: built by Pump.newRequest, started by {@link #submit()}.
 * The bytes are fetched with HttpURLConnection on a background thread into "<file>.tmp", which
 * replaces the file once complete; the listener hears about it on the main thread.
 */
public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static ExecutorService executor;
    private static int executorSize;

    private final DownloadInfo info;
    private DownloadListener listener;
    private boolean forceReDownload;
    private int retryCount;
    private int retryDelayMillis;
    private volatile boolean cancelled;
    private Future<?> future;

    public DownloadRequest(String url, String filePath) {
        this.info = new DownloadInfo(url, url, filePath);
    }

    public DownloadRequest listener(DownloadListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.downloadInfo = info;
        }
        return this;
    }

    /** The id that {@link #deleteById(String)} finds this download by; the url unless set. */
    public DownloadRequest setId(String id) {
        info.setId(id);
        return this;
    }

    /** When false, a file already at the path counts as downloaded. */
    public DownloadRequest forceReDownload(boolean force) {
        this.forceReDownload = force;
        return this;
    }

    /** The download is fetched as one stream; the thread count is accepted and not used. */
    public DownloadRequest threadNum(int threadNum) {
        return this;
    }

    /** After a failure, tries again up to {@code count} more times, {@code delayMillis} apart. */
    public DownloadRequest setRetry(int count, int delayMillis) {
        this.retryCount = Math.max(0, count);
        this.retryDelayMillis = Math.max(0, delayMillis);
        return this;
    }

    public void submit() {
        RUNNING.put(info.getId(), this);
        future = executor().submit(new Runnable() {
            @Override
            public void run() {
                runDownload();
            }
        });
    }

    private static synchronized ExecutorService executor() {
        int size = DownloadConfig.getMaxRunningTaskNum();
        if (executor == null || executorSize != size) {
            if (executor != null) {
                executor.shutdown();
            }
            executor = Executors.newFixedThreadPool(size);
            executorSize = size;
        }
        return executor;
    }

    private void runDownload() {
        boolean ok = false;
        File target = new File(info.getFilePath());
        if (!forceReDownload && target.isFile() && target.length() > 0) {
            info.completedSize = target.length();
            info.contentLength = target.length();
            info.progress = 100;
            ok = true;
        } else {
            for (int attempt = 0; attempt <= retryCount && !cancelled; attempt++) {
                if (attempt > 0) {
                    try {
                        Thread.sleep(retryDelayMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                try {
                    fetch(target);
                    ok = true;
                    break;
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        RUNNING.remove(info.getId(), this);
        if (cancelled) {
            return;
        }
        final boolean success = ok;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || !listener.subscribed || cancelled) {
                    return;
                }
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    private void fetch(File target) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (parent != null && parent.getUsableSpace() < DownloadConfig.getMinUsableStorageSpace()) {
            throw new IOException("not enough free space in " + parent);
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + info.getUrl());
            }
            long total = connection.getContentLengthLong();
            info.contentLength = total;
            info.completedSize = 0;
            int lastProgress = -1;
            // Each attempt writes the temp file from its first byte over a new connection, so a
            // retry or a later submit downloads the whole file again; Pump itself can resume a
            // partly downloaded file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    info.completedSize += read;
                    if (total > 0) {
                        int progress = (int) (info.completedSize * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(progress);
                        }
                    }
                }
            }
            if (total > 0 && info.completedSize != total) {
                throw new IOException("incomplete download of " + info.getUrl());
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
            info.progress = 100;
            if (lastProgress != 100) {
                postProgress(100);
            }
        } finally {
            connection.disconnect();
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private void postProgress(final int progress) {
        info.progress = progress;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && listener.subscribed && !cancelled) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    /** Stops the download with this id and deletes its file; unknown ids change nothing. */
    public static void deleteById(String id) {
        // Only a download that is still running is found here, because runDownload removes its
        // entry when it ends, so the file of a finished download stays on disk; Pump also deletes
        // downloads it has recorded as finished.
        DownloadRequest request = RUNNING.remove(id);
        if (request != null) {
            request.cancel();
            new File(request.info.getFilePath()).delete();
        }
    }

    public static void unSubscribe(DownloadListener listener) {
        if (listener != null) {
            listener.subscribed = false;
        }
    }

    public static synchronized void shutdown() {
        for (DownloadRequest request : RUNNING.values()) {
            request.cancel();
        }
        RUNNING.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
