// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core;

import android.content.Context;

import java.io.File;

import app.ad.core.CoreConfig;
import app.ad.init.AssetDownloader;

/** The settings GreedyGameAds is initialised with (here only the app id matters). */
public final class AppConfig {
    /** Folder the ads' files are cached in (set by the last AppConfig built). */
    public static String basePath;

    private final String appId;
    public final Context context;
    public final CoreConfig coreConfig = new CoreConfig();
    public final boolean admobEnabled = true;
    public final boolean facebookEnabled;
    public final boolean mopubEnabled = false;
    private final AssetDownloader assetDownloader;

    private AppConfig(Builder builder) {
        this.appId = builder.appId;
        this.context = builder.context;
        this.facebookEnabled = builder.facebookEnabled;
        basePath = new File(builder.context.getFilesDir(), "greedygame").getAbsolutePath();
        this.assetDownloader = new AssetDownloader();
    }

    public AssetDownloader getAssetDownloader() {
        return assetDownloader;
    }

    String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;
        private final Context context;
        private boolean facebookEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableFacebookAds(boolean enable) {
            this.facebookEnabled = enable;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
