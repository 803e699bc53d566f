// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.adview.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.general.AdErrors;

/**
 * A view that loads and shows a native/banner ad of its unit. No ad network is reachable in this
 * build: it stays empty and each loadAd ends in the callback's onAdFailed, posted to the main
 * looper.
 */
public class GGAdview extends FrameLayout {
    private String unitId;

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(final NativeAdCallback callback) {
        Log.i("GreedyGameAds", "GGAdview.loadAd(" + unitId + "): no ad network, failing");
        if (callback == null) {
            return;
        }
        final AdErrors cause = GreedyGameAds.isSdkInitialized() ? AdErrors.NO_FILL : AdErrors.SDK_NOT_INITIALIZED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailed(cause);
            }
        });
    }
}
