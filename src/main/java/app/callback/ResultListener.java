/*
 * Callback with two outcomes, success or error, neither carrying any data.
 */
package app.callback;

public interface ResultListener {
    void onSuccess();

    void onError();
}
