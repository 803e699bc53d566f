package app.ad.base.view;

/**
 * An ad view of some kind and the data it shows (data.url: its media).
 */
public final class AdViewWrapper<T> {
    public final T view;
    public final Data data;

    public AdViewWrapper(T view, Data data) {
        this.view = view;
        this.data = data;
    }

    public static final class Data {
        public final String url;

        public Data(String url) {
            this.url = url;
        }
    }
}
