package app.ad.common.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ad.network.Request;

/**
 * Remote files to cache into a directory, with the priority of their download.
 */
public final class CacheRequest {
    public final List<String> urls;
    public final String directory;
    public final Request.Priority priority;

    public CacheRequest(Collection<String> urls, String directory, Request.Priority priority) {
        this.urls = new ArrayList<>(urls);
        this.directory = directory;
        this.priority = priority;
    }
}
