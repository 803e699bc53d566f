package app.ad.common.cache;

/**
 * How caching the files of a request ended; error says why it failed (null on success).
 */
public final class CacheResult {
    public final CacheStatus status;
    public final String error;

    public CacheResult(CacheStatus status, String error) {
        this.status = status;
        this.error = error;
    }
}
