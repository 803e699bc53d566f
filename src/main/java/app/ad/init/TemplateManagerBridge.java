/*
 * Runs one ad session's template preparation. The template code reads, downloads and preloads its
 * files through the asset downloader. The constructor queues the builder's listener under the hash
 * of the session id. When PrepareListener or a template crash reports the end, the state becomes
 * PROCESSED or FAILED, and each queued listener is called once before the queue is emptied.
 */
package app.ad.init;

import android.content.Context;
import android.net.Uri;

import com.greedygame.core.models.core.NativeMediatedAsset;
import com.greedygame.core.network.model.responses.Ad;
import com.greedygame.core.network.model.responses.Partner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.common.TemplateListener;
import app.ad.common.cache.CacheRequest;
import app.ad.core.AssetDownloadListener;
import app.ad.network.Request;
import app.ad.template.TemplateManager;

/**
 * Prepares the template of one ad session once and tells every listener of that session the
 * result. Bridges are kept in instances by the hash of the session id; the files go through the
 * asset manager.
 */
public final class TemplateManagerBridge implements AssetInterface, TemplateManager.CrashInterface {
    /**
     * This class moves the state out of IDLE only to PROCESSED on success, or to FAILED on an
     * error or a crash.
     */
    public enum State {
        IDLE,
        PROCESSING,
        PROCESSED,
        FAILED
    }

    public static final Map<Integer, TemplateManagerBridge> instances = new HashMap<>();

    public final Context context;
    public final Ad ad;
    public final Partner partner;
    public final NativeMediatedAsset nativeAdAsset;
    public final String campaignBasePath;
    public final AssetDownloader assetManager;
    public final String id;
    /**
     * The key is always this bridge's own id.hashCode(). The copy-on-write list lets the outcome
     * loop run without a ConcurrentModificationException.
     */
    public final Map<Integer, List<TemplateListener>> listeners = new HashMap<>();
    public State state = State.IDLE;

    public TemplateManagerBridge(Builder builder) {
        this.context = builder.context;
        this.ad = builder.ad;
        this.partner = builder.partner;
        this.nativeAdAsset = builder.nativeMediatedAsset;
        this.campaignBasePath = builder.campaignBasePath;
        this.assetManager = builder.assetManager;
        // The session id becomes a string whose hashCode() keys the queue. For example, sessionId
        // 42 gives "42", whose hash is 52*31+50 = 1662.
        this.id = String.valueOf(builder.ad.sessionId);
        List<TemplateListener> sessionListeners = new CopyOnWriteArrayList<>();
        sessionListeners.add(builder.templateListener);
        listeners.put(id.hashCode(), sessionListeners);
    }

    @Override
    public Uri resolveUri(String url) {
        Uri uri = assetManager.getCachedUri(url);
        // A URL the downloader has not cached resolves to an empty Uri rather than null, so
        // callers need no null check.
        return uri == null ? Uri.parse("") : uri;
    }

    @Override
    public void downloadAssets(List<String> urls, String directive, AssetDownloadListener assetDownloadListener) {
        // Template files are requested at HIGH priority. The caller's listener is wrapped in an
        // AssetDownloadAdapter before it reaches the downloader.
        assetManager.cache(new CacheRequest(urls, directive, Request.Priority.HIGH), new AssetDownloadAdapter(assetDownloadListener));
    }

    @Override
    public byte[] loadAssetBytes(String url) {
        return assetManager.getCachedBytes(url);
    }

    @Override
    public void preloadAssets(List<String> urls) {
        assetManager.preload(urls);
    }

    @Override
    public void onTemplateCrash(String reason) {
        // A crash ends the preparation exactly like a template error: the state becomes FAILED and
        // each queued listener gets the reason.
        new PrepareListener().onTemplateError(reason);
    }

    /** Ends the preparation: stores the state and tells (then forgets) the queued listeners. */
    public final class PrepareListener implements TemplateListener {
        @Override
        public void onTemplateReady() {
            state = State.PROCESSED;
            List<TemplateListener> sessionListeners = listeners.get(id.hashCode());
            if (sessionListeners != null) {
                for (TemplateListener listener : sessionListeners) {
                    listener.onTemplateReady();
                }
                // The queue is cleared after the loop, so each listener hears one outcome. A later
                // ready or error call finds the list empty and only rewrites the state.
                sessionListeners.clear();
            }
        }

        @Override
        public void onTemplateError(String error) {
            state = State.FAILED;
            List<TemplateListener> sessionListeners = listeners.get(id.hashCode());
            if (sessionListeners != null) {
                for (TemplateListener listener : sessionListeners) {
                    listener.onTemplateError(error);
                }
                sessionListeners.clear();
            }
        }
    }

    /**
     * The caller sets these fields before constructing the bridge. ad must not be null, since the
     * constructor reads its sessionId.
     */
    public static final class Builder {
        public final Context context;
        public AssetDownloader assetManager;
        public Ad ad;
        public Partner partner;
        public NativeMediatedAsset nativeMediatedAsset;
        public TemplateListener templateListener;
        public String campaignBasePath;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
