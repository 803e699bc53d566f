package ads.nativeads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.nativead.holder.GreedyAdViewHolder;
import app.ads.nativead.holder.NativeAdViewHolder;
import app.ads.nativead.holder.PlaceholderViewHolder;
import app.util.WallpaperUtils;

/**
 * Builds and binds the native-ad rows that NativeAdManager splices into lists. Each ad source has
 * its own row type: 300 for Facebook (adsType 2), 400 for AdMob and Ad Manager (adsType 1 and 4)
 * and 500 for adx/GreedyGame units (adsType 3).
 */
public class AdapterHelper {

    public static final int VIEW_TYPE_FACEBOOK = 300;
    public static final int VIEW_TYPE_GOOGLE = 400;
    public static final int VIEW_TYPE_ADX = 500;

    /**
     * Any other adsType gets the AdMob row, which stays empty without a loaded ad.
     */
    public static int getAdViewType(int adsType) {
        if (adsType == 2) {
            return VIEW_TYPE_FACEBOOK;
        } else if (adsType == 3) {
            return VIEW_TYPE_ADX;
        }
        return VIEW_TYPE_GOOGLE;
    }

    public static RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_FACEBOOK) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.item_native_ad_facebook, parent, false));
        } else if (viewType == VIEW_TYPE_ADX) {
            return new GreedyAdViewHolder(inflater.inflate(R.layout.item_native_ad_adx, parent, false));
        }
        return new PlaceholderViewHolder(inflater.inflate(R.layout.item_native_ad_placeholder, parent, false));
    }

    public static void bindAdView(RecyclerView.ViewHolder holder, NativeAdItem item, Activity activity) {
        if (holder instanceof NativeAdViewHolder) {
            // Facebook rows hold no ad of their own: each bind takes the manager's next ad.
            NativeAdsManager adsManager = NativeAdManager.getAdsManager();
            ((NativeAdViewHolder) holder).bindAd(adsManager != null ? adsManager.nextNativeAd() : null, activity);
        } else if (holder instanceof GreedyAdViewHolder) {
            GreedyAdViewHolder adxHolder = (GreedyAdViewHolder) holder;
            // adx rows hold the unit id they were given when inserted.
            Object unitId = item != null ? item.getNativeAd() : null;
            if (adxHolder.adView != null && unitId instanceof String && !WallpaperUtils.isEmptyString((String) unitId)) {
                adxHolder.adView.setUnitId((String) unitId);
                adxHolder.adView.loadAd(adxHolder);
            }
        } else if (holder instanceof PlaceholderViewHolder) {
            bindGoogleAd((PlaceholderViewHolder) holder, item != null ? item.getNativeAd() : null, activity);
        }
    }

    /**
     * Puts an AdMob / Ad Manager native ad into the row's placeholder. A recycled row is cleared
     * first, so it never shows the previous ad; without an ad the row stays empty.
     */
    public static void bindGoogleAd(PlaceholderViewHolder holder, Object ad, Activity activity) {
        FrameLayout placeholder = holder.placeholder;
        if (placeholder == null) {
            return;
        }
        placeholder.removeAllViews();
        if (!(ad instanceof NativeAd) || activity == null) {
            return;
        }
        NativeAd nativeAd = (NativeAd) ad;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.item_native_ad_google, placeholder, false);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        callToActionView.setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setNativeAd(nativeAd);
        placeholder.addView(adView);
    }
}
