package app.core.lifecycle;

/**
 * Told when the SDK is torn down, to drop what it holds.
 */
public interface InternalDestroyListener {
    void onDestroy();
}
