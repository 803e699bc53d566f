/*
 * Callback that is handed the InterruptedException raised when a thread is interrupted.
 */
package app.callback;

public interface InterruptListener {
    void onInterrupted(InterruptedException e);
}
