/*
 * Sends one JSON POST for a subclass, which supplies the URL, the body and the class of the
 * answer. send() hands the work to a shared worker thread, writes the body as UTF-8, and then
 * reads the status and the body. A 2xx answer becomes a success with the parsed answer; any
 * exception becomes a failure carrying the raw text. Both outcomes are posted to the main looper,
 * and cancel() is checked before and after the post.
 */
package app.core.network.http.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.init.SignalListener;
import app.core.network.http.response.NetworkResponse;

/**
 * One JSON POST to the ad server. send() runs it on a worker thread and reports the parsed answer
 * (or the failure) to the listener on the main looper; nothing is reported after cancel().
 */
public abstract class NetworkRequest<T, R> {
    /**
     * Static and single-threaded, so requests from every instance and subclass run one after
     * another in the order send() was called, and a slow answer delays the requests behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final T model;
    public final SignalListener<T, R> listener;
    /**
     * Volatile because cancel() writes it while the worker and the main thread read it, so each
     * sees the latest value.
     */
    private volatile boolean cancelled;

    protected NetworkRequest(T model, SignalListener<T, R> listener) {
        this.model = model;
        this.listener = listener;
    }

    public abstract Uri getTrackingUri();

    /** The JSON body sent. */
    protected abstract String getBody();

    /** The class the JSON answer is read into. */
    protected abstract Class<R> getResponseType();

    public void cancel() {
        cancelled = true;
    }

    public void send() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // These stay -1 and null when the connection fails before a status or body
                // arrives, so such a failure's response holds code -1 and a null body.
                int code = -1;
                String text = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(getTrackingUri().toString()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(getBody().getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                    code = connection.getResponseCode();
                    // At status 400 or above the body comes from the error stream, which may be
                    // null; getInputStream would throw for such a status instead of giving the
                    // server's text.
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    try {
                        text = in == null ? "" : readAll(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    // Thrown only after the error text has been read, so a 404, for example, fails
                    // with code 404 and the server's message as its body.
                    if (code >= 400) {
                        throw new IOException("HTTP " + code);
                    }
                    // An empty body, such as a 204 answer, gives a success with a null answer;
                    // malformed JSON throws and goes down the failure path with the raw text.
                    R body = text.isEmpty() ? null : new Moshi.Builder().build().adapter(getResponseType()).fromJson(text);
                    deliverSuccess(new NetworkResponse<>(code, body));
                } catch (Exception e) {
                    deliverFailure(new NetworkResponse<>(code, text), e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void deliverSuccess(final NetworkResponse<R> response) {
        // Checked here to avoid posting at all, and checked again in the posted runnable, because
        // cancel() may come after the post but before the main thread runs it.
        if (cancelled || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onSuccess(NetworkRequest.this, response);
                }
            }
        });
    }

    private void deliverFailure(final NetworkResponse<String> response, final Throwable t) {
        // Uses the same two cancel checks as deliverSuccess; the failure passes the raw text as
        // its body, not a parsed answer.
        if (cancelled || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onFailure(NetworkRequest.this, response, t);
                }
            }
        });
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1, then decodes all the bytes as UTF-8
     * at once, so a multi-byte character split across two chunks still decodes correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
