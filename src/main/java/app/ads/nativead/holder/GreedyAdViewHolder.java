/*
 * Sets up a GreedyGame ad view in a recycler row and gives it a unit id from the application's
 * extras when the Adx native flag is on. Its own ad callbacks and the inner NoOpCallback all have
 * empty bodies.
 */
package app.ads.nativead.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;
import com.greedygame.core.adview.general.GGAdview;

import com.greedygame.core.adview.general.NativeAdCallback;
import com.greedygame.core.models.general.AdErrors;
import app.util.WallpaperUtils;

public class GreedyAdViewHolder extends RecyclerView.ViewHolder implements NativeAdCallback {

    public String adxNativeId;
    public GGAdview adView;

    public GreedyAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.placeImageAd);
        ForeverPicApplication app = ForeverPicApplication.instance;
        // The application, its extras and the enable flag must all be present; otherwise no unit
        // id is set here.
        if (app != null && app.getExtras() != null
                && ForeverPicApplication.instance.getExtras().isAdxNativeEnable()) {
            // Reading the id may throw. Any Exception or Error is swallowed, which leaves
            // adxNativeId null.
            try {
                adxNativeId = ForeverPicApplication.instance.getExtras().getAdx_native_id();
            } catch (Exception | Error e) {
                // nothing to do
            }
            // A null or empty id is never applied to the view.
            if (!WallpaperUtils.isEmptyString(adxNativeId))
                adView.setUnitId(adxNativeId);
        }
    }

    @Override
    public void onAdFailed(AdErrors error) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing GreedyAdViewHolder.
     */
    public class NoOpCallback implements NativeAdCallback {
        public NoOpCallback(int i) {
        }

        @Override
        public void onAdFailed(AdErrors error) {
            // Do Nothing
        }

        @Override
        public void onAdClicked() {
            // Do Nothing
        }

        @Override
        public void onAdImpression() {
            // Do Nothing
        }

        @Override
        public void onAdClosed() {
            // Do Nothing
        }

        @Override
        public void onAdLoaded() {
            // Do Nothing
        }
    }
}
