package app.ad.init;

import app.core.network.http.request.NetworkRequest;
import app.core.network.http.response.NetworkResponse;

/**
 * Hears how a request to the ad server ended: its parsed answer, or the raw answer and the cause.
 */
public interface SignalListener<T, R> {
    void onSuccess(NetworkRequest<T, R> request, NetworkResponse<R> response);

    void onFailure(NetworkRequest<T, R> request, NetworkResponse<String> response, Throwable t);
}
