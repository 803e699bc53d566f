package app.ad.init;

import app.ad.sdk.model.common.AdRequestInfo;

/**
 * Holds an ad and the request that is loading it (null when none is in flight).
 */
public class AdHolder {
    public AdRequestInfo pendingRequest;
}
