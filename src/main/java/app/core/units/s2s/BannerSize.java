package app.core.units.s2s;

/**
 * The sizes of server-side banners, in pixels; INVALID for an unknown banner type.
 */
public enum BannerSize {
    TYPE_1(320f, 50f),
    TYPE_2(320f, 100f),
    TYPE_3(300f, 250f),
    TYPE_4(468f, 60f),
    TYPE_5(728f, 90f),
    INVALID(0f, 0f);

    private final float width;
    private final float height;

    BannerSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
