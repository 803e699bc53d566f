package app.core.network.http.response;

/**
 * What the ad server answered: the HTTP status (-1 when none was received) and the body.
 */
public final class NetworkResponse<T> {
    public final int code;
    public final T body;

    public NetworkResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }
}
