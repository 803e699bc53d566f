/*
 * Each request runs on a shared two-thread pool: every URL is downloaded in turn into the
 * request's folder under a file named by its hash, failures are collected without stopping the
 * rest, and the result is posted to the main looper. Files already on disk are not fetched again
 * but are still recorded, and only recorded URLs can be looked up through getCachedUri and
 * getCachedBytes, so a file cached in an earlier run is found only after a request has named its
 * URL again.
 */
package app.ad.init;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.greedygame.core.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.common.cache.CacheRequest;
import app.ad.common.cache.CacheResult;
import app.ad.common.cache.CacheStatus;
import app.ad.common.utils.HashUtils;
import app.ad.network.Request;

/**
 * Downloads the remote files of ads into a cache folder (a relative folder lies under
 * AppConfig.basePath) and finds them again. A request's result goes to its listener on the main
 * looper: SUCCESS when every file is cached, else FAILURE with the first error.
 */
public final class AssetDownloader {
    /**
     * Static, so all AssetDownloader instances share at most two concurrent request jobs; further
     * requests wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Per instance and in memory: maps each URL to its file once download has handled it, whether
     * fetched or found on disk.
     */
    private final Map<String, File> cachedFiles = new ConcurrentHashMap<>();

    public interface Listener {
        void onResult(CacheResult cacheResModel);
    }

    public void cache(final CacheRequest request, final Listener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                for (String url : request.urls) {
                    try {
                        download(url, folderOf(request.directory));
                    } catch (IOException e) {
                        // Only the first failure's URL and message are kept; later URLs are still
                        // tried.
                        if (error == null) {
                            error = url + ": " + e.getMessage();
                        }
                    }
                }
                // Without a listener the files are still cached, as preload relies on, but nothing
                // is posted.
                if (listener == null) {
                    return;
                }
                final CacheResult result = error == null ? new CacheResult(CacheStatus.SUCCESS, null) : new CacheResult(CacheStatus.FAILURE, error);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        });
    }

    /** Caches the files ahead of use, into the base folder; nobody is told. */
    public void preload(List<String> urls) {
        cache(new CacheRequest(urls, AppConfig.basePath, Request.Priority.LOW), null);
    }

    /** The cached copy of a file, or null when it is not cached. */
    public Uri getCachedUri(String url) {
        File file = cachedFiles.get(url);
        return file != null && file.exists() ? Uri.fromFile(file) : null;
    }

    /** The bytes of the cached copy of a file, or null when it is not cached. */
    public byte[] getCachedBytes(String url) {
        File file = cachedFiles.get(url);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    private static File folderOf(String directory) {
        File folder = new File(directory);
        // A relative folder such as "ads" resolves to AppConfig.basePath/ads; an absolute path is
        // used as it is.
        return folder.isAbsolute() ? folder : new File(AppConfig.basePath, directory);
    }

    private void download(String url, File folder) throws IOException {
        // The hashed URL gives a stable name, so the same URL in the same folder reuses one file.
        File target = new File(folder, HashUtils.hash(url));
        if (!target.exists()) {
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // Writing to a .part file in the same folder and then renaming it keeps a
                // half-written download from ever carrying the target's name.
                File partial = File.createTempFile(target.getName(), ".part", folder);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        out.write(chunk, 0, n);
                    }
                } catch (IOException e) {
                    partial.delete();
                    throw e;
                } finally {
                    out.close();
                    in.close();
                }
                // If the rename fails but the target exists by now, for example because a parallel
                // job cached the same URL, the download still counts as done.
                if (!partial.renameTo(target)) {
                    partial.delete();
                    if (!target.exists()) {
                        throw new IOException("cannot save " + target);
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
        cachedFiles.put(url, target);
    }
}
