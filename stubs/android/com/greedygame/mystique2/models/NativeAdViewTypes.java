// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.mystique2.models;

/** The views of a native ad template, by the tag a template gives them. */
public enum NativeAdViewTypes {
    MEDIA_VIEW("media_view");

    private final String value;

    NativeAdViewTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
