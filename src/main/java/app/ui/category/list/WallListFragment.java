/*
 * Shows a paged grid of wallpapers from one source that onCreate picks from the fragment
 * arguments: a preloaded list, the newly added feed, or a category, with a random feed when no
 * category is set. loadWallpapers resets paging on retry and calls requestWallpapers, which sends
 * page, pageSize and availableIds. onResult appends the page and inserts native ads, then on the
 * UI thread updates isEnd and availableIds and calls showWallpapers. The scroll listener asks for
 * the next page when the last item comes into view, guarded by isLoadingMore and isEnd, and
 * onError rolls the page number back.
 */
package app.ui.category.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.nativeads.NativeAdManager;
import app.category.adapter.WallAdapter;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import wallpaper.storage.AppPrefs;
import app.home.ui.BaseSwipeFragment;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;
import app.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallListFragment extends BaseSwipeFragment
        implements ApiRequest.ApiCallback {
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Items per page from the app's extras; requests send it, and onResult compares each page's
     * size with it to detect the end.
     */
    public int pageSize;
    public Cat category;
    public WallAdapter adapter;
    /**
     * The displayed list, ad items included. onResult replaces it with the list insertHDWallAds
     * returns, so showWallpapers hands it to the existing adapter again through setWalls.
     */
    public List<HDWall> wallpapers = new ArrayList<>();
    /**
     * A copy, in shuffled order, of the last page that had more than 100 items.
     */
    public List<HDWall> shuffledWallpapers = new ArrayList<>();
    public AppPrefs prefs;
    /**
     * True until the first onLoadStart, so the full-screen overlay shows at most once; loadData
     * clears it, so retries show no overlay.
     */
    public boolean isFirstLoad = true;
    public boolean isNewlyAdded = false;
    /**
     * Quoted, comma-separated ids sent with every request; onResult replaces it with the server's
     * value, and a retry clears it.
     */
    public String availableIds = "";
    /**
     * Set once any page has more than 100 items and never cleared in this class; onResult uses it
     * to open the filter menu after page 1.
     */
    public boolean isShuffled = false;
    public GridLayoutManager layoutManager;
    public boolean isLoading;
    /**
     * Set by loadData so that the next loadWallpapers starts again from page 1.
     */
    public boolean isRetry;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // getChildCount counts the item views laid out now, so f + c >= total means the last
            // item is on screen. Example: 30 items, first visible 22 and 8 views give 30 >= 30,
            // and page 2 is requested.
            int totalColumn = layoutManager.getChildCount();
            int totalItem = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // isLoadingMore blocks a second request while one is in flight, and isEnd stops paging
            // after a short page.
            if (totalColumn + firstVisibleItemPosition >= totalItem && firstVisibleItemPosition >= 0 && !isLoadingMore && !isEnd) {
                isLoadingMore = true;
                // The page number goes up before the request, and onError moves it back if that
                // request fails.
                page++;
                View findViewById = rootView.findViewById(R.id.progressBarLoadMore);
                if (findViewById != null) {
                    findViewById.setVisibility(View.VISIBLE);
                }
                requestWallpapers();
            }
        }
    };
    public boolean isEnd = false;
    public int page = 1;
    public boolean isLoadingMore = false;
    public int loadedCount = 0;


    @Override
    public void onLoadStart() {
        // Only the first load shows the full-screen overlay, and only for page 1; later pages use
        // the smaller load-more bar.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (rootView != null && page == 1) {
                ((View) rootView.findViewById(R.id.rl_progress)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResult(IModel result, int statusCode) {
        // Results that arrive after the activity is finishing are dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            stopRefreshing();
            HDWallInfoModel wallpaperModel = (HDWallInfoModel) result;
            // A failed response or one with no data leaves wallpapers untouched; the UI block
            // below still runs to hide progress and show any error.
            if (wallpaperModel != null && wallpaperModel.getStatus() && wallpaperModel.getData() != null) {
                // Page 1 replaces the list, so a retry does not append to old items; later pages
                // append.
                if (page == 1) {
                    wallpapers.clear();
                }
                List<HDWall> mWalls = wallpaperModel.getData();
                if (mWalls.size() > 0) {
                    // Large result sets are shuffled (except newly added) and kept aside
                    if (mWalls.size() > 100) {
                        isShuffled = true;
                        if (!isNewlyAdded) {
                            Collections.shuffle(mWalls);
                        }
                        shuffledWallpapers = new ArrayList<>();
                        shuffledWallpapers.addAll(new ArrayList<>(mWalls));
                    }
                }
                wallpapers.addAll(mWalls);
                int frequencyCount = NativeAdManager.getFrequencyCount();
                getActivity();
                // Ads are inserted at the frequency NativeAdManager reports, and the field takes
                // whatever list the call returns.
                wallpapers = NativeAdManager.insertHDWallAds(frequencyCount, wallpapers);
            }
            final HDWallInfoModel wallInfoModel = wallpaperModel;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                        try {
                            View findViewById = rootView.findViewById(R.id.progressBarLoadMore);
                            if (findViewById != null) {
                                findViewById.setVisibility(View.GONE);
                            }
                            // Cleared before the end check, so the scroll listener can request
                            // again unless isEnd is set.
                            isLoadingMore = false;
                            // On success the end check below compares against 200 for the newly
                            // added feed, the size requestWallpapers asks that feed for.
                            if (wallInfoModel != null && wallInfoModel.getStatus()) {
                                // Any page whose size differs from the requested size ends paging. For
                                // example, pageSize 30 with 12 items sets isEnd, while exactly 30
                                // keeps paging.
                                if (wallInfoModel.getData() == null || (isNewlyAdded ? 200 : pageSize) != wallInfoModel.getData().size()) {
                                    isEnd = true;
                                } else {
                                    isEnd = false;
                                }
                                // The next request sends whatever id list the server returned
                                // here.
                                availableIds = wallInfoModel.getAvailableIds();
                                // A later page with no items only refreshes the adapter; page 1
                                // always goes through showWallpapers, which shows the no-content
                                // message if nothing was loaded.
                                if (page <= 1 || (wallInfoModel.getData() != null && wallInfoModel.getData().size() != 0)) {
                                    showWallpapers();
                                } else if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // The filter menu opens only for a category feed whose first page
                                // was shuffled, and only when the host is WallListActivity.
                                if (isShuffled && page == 1 && NativeAdManager.instance != null && !getActivity().isFinishing() && category != null && (getActivity() instanceof WallListActivity)) {
                                    ((WallListActivity) getActivity()).showFilterMenu();
                                }
                            } else if (wallInfoModel != null && !wallInfoModel.getStatus()) {
                                WallpaperUtils.showInfoDialog(getActivity(), getString(R.string.error_title), wallInfoModel.getResponseMessage(), "Ok");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        // Waits two seconds, then marks a retry and reloads from page 1 through loadWallpapers;
        // the Handler posts to the looper of the thread that called loadData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isRetry = true;
                    isFirstLoad = false;
                    availableIds = "";
                    isFirstLoad = false;
                    loadWallpapers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public void onError(WebServiceError wseError) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    // Once the view is destroyed the rest is skipped, leaving page and
                    // isLoadingMore unchanged.
                    if (rootView == null) return;
                    View findViewById = rootView.findViewById(R.id.progressBarLoadMore);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    // The failed page is requested again on the next scroll.
                    if (page > 1) {
                        page--;
                    }
                    isLoadingMore = false;
                }
            });
        }
    }

    @Override
    public void onAdsLoaded() {
        // Inserts ads again once they are ready; the adapter is updated only when the returned
        // list differs in size, so an unchanged count leaves the grid as it is.
        if (adapter != null && adapter.getItemCount() > 0) {
            int frequencyCount = NativeAdManager.getFrequencyCount();
            getActivity();
            ArrayList<HDWall> trendingWalls = NativeAdManager.insertHDWallAds(frequencyCount, wallpapers);
            if (trendingWalls.size() > 0 && trendingWalls.size() != wallpapers.size()) {
                wallpapers.clear();
                wallpapers.addAll(trendingWalls);
                adapter.setWalls(wallpapers);
            }
        }
    }

    public final void loadWallpapers() {
        // A retry resets all paging state, so the next request is page 1 with no ids and a fresh
        // end check.
        if (isRetry) {
            availableIds = "";
            page = 1;
            isLoadingMore = true;
            isEnd = false;
            loadedCount = 0;
            isRetry = false;
        }
        isLoadingMore = true;
        if (prefs == null) {
            prefs = AppPrefs.getInstance(getActivity().getApplicationContext());
        }
        // Without a network, showEmptyMessage hides the grid and sets isEnd, so no page is
        // requested until loadData retries.
        if (WallpaperUtils.isNetworkAvailable(getActivity())) {
            requestWallpapers();
        } else {
            stopRefreshing();
            showEmptyMessage(getActivity().getResources().getString(R.string.error_msg_no_network));
        }
    }

    /**
     * Shows wallpapers in the grid, or the no-content message when there are none. The first call
     * with items builds the adapter, the grid layout and the scroll listener; later calls pass the
     * current list to the existing adapter.
     */
    public final void showWallpapers() {
        int total = wallpapers.size();
        total = wallpapers.size();
        stopRefreshing();
        if (wallpapers != null && wallpapers.size() > 0) {
            rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            ((View) rootView.findViewById(R.id.rl_no_content)).setVisibility(View.GONE);
            if (adapter == null) {
                // loadedCount is one more than the list size with ad items counted, so 30 items
                // give 31.
                loadedCount = wallpapers.size() + 1;
                this.adapter = new WallAdapter(getActivity(), wallpapers);
                layoutManager = new GridLayoutManager(getActivity(), AppConstants.COLUMN_COUNT);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                if (layoutManager != null) {
                    // Ads take the full row
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            try {
                                // A position past the end of the list throws, and the catch falls
                                // back to a span of 1.
                                if (wallpapers != null && wallpapers.size() > 0 && wallpapers.get(position).isAds) {
                                    return AppConstants.COLUMN_COUNT;
                                }
                                return 1;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return 1;
                            }
                        }
                    });
                }
                this.recyclerView.setLayoutManager(this.layoutManager);
                AppUtils.applyPadding((int) getResources().getDimension(R.dimen.content_padding_recycle), recyclerView);
                // The paging listener is attached only when the adapter is first created, so later
                // pages do not add it again.
                this.recyclerView.addOnScrollListener(this.scrollListener);
                this.recyclerView.setAdapter(this.adapter);
                isLoadingMore = false;
                return;
            }
            adapter.setWalls(wallpapers);

            loadedCount = wallpapers.size() + 1;

            isLoadingMore = false;
            return;
        }
        showEmptyMessage("No data available. Pls try later.");
    }

    /**
     * Picks the endpoint from the fragment's source: the newly added feed asks for 200 items per
     * page, a category sends its id with pageSize, and otherwise the random feed is used. Every
     * call passes this fragment as the callback, so the response comes back through onResult or
     * onError.
     */
    public final void requestWallpapers() {
        isLoadingMore = true;
        isLoading = true;
        PurchaseService paymentApi = new PurchaseService(getActivity());
        if (isNewlyAdded) {
            paymentApi.requestOrderPayment(new StringBuilder().append("https://app-backend.example/wallpaper/api/v1/").append("get_trending_wallpaper.php").append("?filter=1").toString(), "1", "" + page, "200", availableIds, "", this);
        } else if (category != null) {
            paymentApi.requestPayment(new StringBuilder().append("https://app-backend.example/wallpaper/api/v1/").append("get_wallpaper_cat_wise.php").toString(), category.getCatId(), "" + page, "" + pageSize, availableIds, this);
        } else {
            paymentApi.requestOrderPayment(new StringBuilder().append("https://app-backend.example/wallpaper/api/v1/").append("get_random_wallpaper_type_wise.php").toString(), "1", "" + page, "" + pageSize, availableIds, "", this);
        }
    }

    /**
     * Hides the grid and shows the given text; setting isEnd stops paging until a retry resets it.
     */
    public final void showEmptyMessage(String messageToShow) {
        if (rootView == null) {
            return;
        }
        final String finalMessageToShow = messageToShow;
        ((View) rootView.findViewById(R.id.rl_no_content)).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) this.rootView.findViewById(R.id.txt_no)).setText(finalMessageToShow);
        isEnd = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At most one source is taken from the arguments, checked in this order: a preloaded list,
        // then the newly added flag, then a category.
        if (getArguments() != null) {
            if (getArguments().containsKey("you_may_like_list")) {
                wallpapers = new ArrayList<>(((List<HDWall>) getArguments().getSerializable("you_may_like_list")));
                if (wallpapers != null && wallpapers.size() > 0) {
                    // The preloaded list counts as page 1, so the first scroll request asks for
                    // page 2, and AvailableIdsTask builds availableIds from that list on a new
                    // thread.
                    page = page + 1;
                    new Thread(new AvailableIdsTask(this)).start();
                }
            } else if (getArguments().containsKey("newly_added")) {
                isNewlyAdded = getArguments().getBoolean("newly_added", false);
            } else {
                category = (Cat) getArguments().getSerializable("category");
            }
        }
        prefs = AppPrefs.getInstance(getActivity().getApplicationContext());
        // Paging needs pageSize, and the isEnd check compares against it except for the newly added feed.
        pageSize = ForeverPicApplication.instance.getExtras().getPagination_limit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_catgeroy_listing, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and drops the list, the views, prefs and the layout manager, so
        // none of them are held after destruction.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }
        rootView = null;
        recyclerView = null;
        prefs = null;
        layoutManager = null;
    }


    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // With no items yet a load starts; a non-empty list, such as the preloaded one, is shown
        // at once without a request.
        if (wallpapers == null || wallpapers.size() == 0) {
            loadWallpapers();
        } else {
            showWallpapers();
        }
    }


}
