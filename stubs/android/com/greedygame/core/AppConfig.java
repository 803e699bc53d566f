// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core;

import android.content.Context;

/** The settings GreedyGameAds is initialised with (here only the app id matters). */
public final class AppConfig {
    private final String appId;

    private AppConfig(Builder builder) {
        this.appId = builder.appId;
    }

    String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;

        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Facebook mediation has nothing to mediate in this build. */
        public Builder enableFacebookAds(boolean enable) {
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
