/*
 * Two outcomes of caching a request's files, carried in a CacheResult.
 */
package app.ad.common.cache;

public enum CacheStatus {
    SUCCESS,
    FAILURE
}
