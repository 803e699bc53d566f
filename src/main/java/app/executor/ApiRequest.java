package app.executor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cg.live.wallsengine.PkgModel.IModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

/**
 * One call to the wallpaper web API. A subclass puts its fields into params and parses the body;
 * the caller sets requestCode and calls execute(). The HTTP call and parseResponse run on the
 * priority pool of ExecutorManager; the listener hears onLoadStart, then onResult(model, requestCode)
 * or onError, all on the main thread.
 */
public abstract class ApiRequest implements Runnable, PriorityTask, Comparable<Prioritized> {

    /**
     * getMethod values: GET sends params in the query string, POST as a form body.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    /**
     * Callback of a request: onLoadStart when the call begins, then onResult with the parsed model
     * and the request code, or onError.
     */
    public interface ApiCallback<T extends IModel> {
        void onLoadStart();

        void onResult(T model, int requestCode);

        void onError(WebServiceError error);
    }

    public Context mContext;
    public String mUrl;
    public ApiListener mListener;
    /**
     * Request fields, sent in insertion order. A null value is left out.
     */
    public Map<String, String> params = new LinkedHashMap<String, String>();
    /**
     * Handed back with the result, so one listener can tell its requests apart.
     */
    public int requestCode = 0;
    /**
     * Connect and read timeout, in seconds.
     */
    public int timeout = 30;
    public int priority = 10000;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiRequest() {
    }

    public ApiRequest(Context context, String url, ApiListener listener) {
        mContext = context;
        mUrl = url;
        mListener = listener;
    }

    public abstract IModel parseResponse(String response);

    public abstract int getMethod();

    public abstract Observable getObservable();

    public abstract void onProgress(int progress);

    /**
     * Tells the listener the call starts and queues it on the priority pool.
     */
    public void execute() {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onLoadStart();
            }
        });
        ExecutorManager.getInstance().mExecutorServicePri.execute(this);
    }

    @Override
    public void run() {
        final IModel model;
        try {
            String body = request();
            model = parseResponse(body);
        } catch (final HttpError e) {
            deliverError(new WebServiceError(e.status, e.getMessage()));
            return;
        } catch (final Throwable e) {
            deliverError(new WebServiceError(-1, e.toString()));
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onResult(model, requestCode);
            }
        });
    }

    /**
     * Sends the request and returns the body of a 2xx answer; any other status is an HttpError.
     */
    public String request() throws IOException {
        String query = encodeParams();
        boolean post = getMethod() == METHOD_POST;
        String target = mUrl;
        if (!post && query.length() > 0) {
            target = mUrl + (mUrl.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(timeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            connection.setUseCaches(false);
            if (post) {
                byte[] form = query.getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(form.length);
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                String text = readBody(connection.getErrorStream(), -1);
                throw new HttpError(status, "HTTP " + status + " " + connection.getResponseMessage()
                        + (text.length() > 0 ? ": " + text : ""));
            }
            return readBody(connection.getInputStream(), connection.getContentLength());
        } finally {
            connection.disconnect();
        }
    }

    public String readBody(InputStream in, int length) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
                if (length > 0) onProgress((int) (bytes.size() * 100L / length));
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * key=value pairs joined with '&'. Values already escaped by the caller (e.g. "%20" for a
     * space) are kept as they are; every other character outside the URL-safe set is escaped.
     */
    public String encodeParams() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            if (builder.length() > 0) builder.append('&');
            builder.append(escape(entry.getKey())).append('=').append(escape(entry.getValue()));
        }
        return builder.toString();
    }

    public static String escape(String value) {
        StringBuilder builder = new StringBuilder();
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            boolean escaped = b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~' || escaped) {
                builder.append((char) b);
            } else {
                builder.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
        }
        return builder.toString();
    }

    public static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }

    public void deliverError(final WebServiceError error) {
        error.mOperationCode = requestCode;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onError(error);
            }
        });
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public int priority() {
        return priority;
    }

    @Override
    public Observable observable() {
        return getObservable();
    }

    @Override
    public void boost(int offset) {
        priority += offset;
    }

    @Override
    public int compareTo(Prioritized another) {
        return another.priority() - priority();
    }

    /**
     * A non-2xx answer, with its status code.
     */
    public static class HttpError extends IOException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
