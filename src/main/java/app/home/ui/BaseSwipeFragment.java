/*
 * Base for home-tab fragments that have pull-to-refresh and native-ad callbacks. onViewCreated
 * finds the swiperefresh view and routes a pull to loadData. It also adds a FragmentAdsCallback to
 * NativeAdManager's shared listener list, so onAdsLoaded runs when ads arrive. onDestroyView
 * removes that same listener and clears the field, so a destroyed view is no longer notified.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cg.live.wallsengine.R;

import ads.nativeads.NativeAdManager;

public abstract class BaseSwipeFragment extends Fragment {
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Kept so the exact object added to the manager's list can be removed later; it is null
     * between onDestroyView and the next onViewCreated.
     */
    public NativeAdManager.NativeAdsListener adsListener;

    public abstract void loadData();

    public abstract void onAdsLoaded();

    public void stopRefreshing() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        NativeAdManager manager = NativeAdManager.instance;
        if (this.adsListener != null && manager != null
                && manager.listeners != null) {
            manager.listeners.remove(this.adsListener);
        }
        this.adsListener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.swipeRefresh = view.findViewById(R.id.swiperefresh);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(() -> {
                try {
                    // An exception from loadData is swallowed here; the spinner is not stopped by
                    // this path, which is left to stopRefreshing.
                    BaseSwipeFragment.this.loadData();
                } catch (Exception _ignore) {
                }
            });
        }
        this.adsListener = new FragmentAdsCallback(this);
        NativeAdManager manager = NativeAdManager.instance;
        if (manager != null) {
            manager.listeners.add(this.adsListener);
        }
    }
}
