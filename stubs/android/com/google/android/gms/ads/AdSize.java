// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.android.gms.ads;

/** The size of a banner ad, in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
