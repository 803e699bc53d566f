/*
 * Each endpoint is BASE_URL plus its path, so changing BASE_URL moves all three.
 */
package app.ad.init;

/**
 * The ad server's endpoints.
 */
public final class Endpoints {
    public static final String BASE_URL = "https://ads-api.example/v1/";
    public static final String BID_URL = BASE_URL + "bid";
    public static final String SIGNAL_URL = BASE_URL + "signal";
    public static final String INSTALL_TRACKER_URL = BASE_URL + "install";

    private Endpoints() {
    }
}
