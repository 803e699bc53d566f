package app.ad.network;

/**
 * A download of the ad SDK, and how urgent it is.
 */
public final class Request {
    private Request() {
    }

    public enum Priority {
        IMMEDIATE,
        HIGH,
        NORMAL,
        LOW
    }
}
