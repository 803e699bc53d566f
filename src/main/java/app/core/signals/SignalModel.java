package app.core.signals;

/**
 * Base of every signal the SDK reports to the ad server; ts is when it was made.
 */
public abstract class SignalModel {
    public final long ts = System.currentTimeMillis();
}
