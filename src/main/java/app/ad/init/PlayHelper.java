package app.ad.init;

/**
 * What the SDK knows of Google Play services on the device.
 */
public final class PlayHelper {
    /** Version code of the installed Play services; 0 while unknown (counted as too old). */
    public static int playServicesVersion;

    private PlayHelper() {
    }
}
