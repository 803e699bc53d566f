/*
 * NativeAdManager listener that ignores the NativeAdsManager and remaining count it receives and
 * calls onAdsLoaded on its BaseSwipeFragment.
 */
package app.home.ui;

import com.facebook.ads.NativeAdsManager;

import ads.nativeads.NativeAdManager;

/**
 * Forwards native-ad load events to the fragment.
 */
public class FragmentAdsCallback implements NativeAdManager.NativeAdsListener {
    public final BaseSwipeFragment fragment;

    public FragmentAdsCallback(BaseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsReady(NativeAdsManager manager, int remainingCount) {
        fragment.onAdsLoaded();
    }
}
