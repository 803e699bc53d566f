// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.models.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The native assets of an ad (texts, icon, call to action, or an HTML body). */
public final class NativeMediatedAsset {
    public String title;
    public String description;
    public String icon;
    public String cta;
    public String html;
    public String clickUrl;
    public String subtitle;

    /** The remote files this asset shows (its icon), to be cached before display. */
    public List<String> assetUrls() {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(icon)) {
            urls.add(icon);
        }
        return urls;
    }
}
