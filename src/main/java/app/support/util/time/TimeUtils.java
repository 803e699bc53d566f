package app.support.util.time;

/**
 * The clock of the ad SDK.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
