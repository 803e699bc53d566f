package app.ad.sdk.model.common;

/**
 * Marker for the callback an ad controller reports its internal state to.
 */
public interface AdCallback {
}
