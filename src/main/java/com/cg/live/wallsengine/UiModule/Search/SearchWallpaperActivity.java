/*
 * Searches wallpapers by text and shows the results in a paged grid. Confirming a query in the
 * MaterialSearchBar resets paging and calls searchWallpapers, which sends a SearchWallRequest
 * whose outcome arrives in onLoadStart, onResult or onError. onResult appends each page to the
 * wallpapers list and decides from the page size whether more pages exist. It then hands off to
 * showWallpapers, which builds the grid once and afterwards only notifies the adapter. The scroll
 * listener asks for the next page when the last item comes into view; isLoading and reachedEnd
 * keep it from overlapping requests or asking past the end.
 */
package com.cg.live.wallsengine.UiModule.Search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ads.interstitial.InterstitialManager;
import app.wallpaper.BaseActivity2;
import app.category.adapter.WallAdapter;
import app.wallpaper.api.SearchWallRequest;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import wallpaper.storage.AppPrefs;
import app.search.SearchSpanSizeLookup;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import app.common.AppUtils;

public class SearchWallpaperActivity extends BaseActivity2 implements
        MaterialSearchBar.OnSearchActionListener, ApiRequest.ApiCallback {

    public GridLayoutManager gridLayoutManager;
    public WallAdapter resultsAdapter;
    public RecyclerView recyclerView;
    public MaterialSearchBar searchBar;
    public AppPrefs dataHelper;
    /**
     * Set only in onResult, always as the inverse of reachedEnd.
     */
    public boolean hasMoreData;
    /**
     * Item count of the most recent page; showWallpapers uses it as the count of inserted items.
     */
    public int lastPageSize;
    /**
     * Default page size, replaced in onCreate by the app's pagination limit. It is sent as the
     * request limit and compared with each page's size to detect the last page.
     */
    public int pageLimit = 30;

    /**
     * Ids string returned by the previous response and sent with the next request; it is reset to
     * empty for a new query.
     */
    public String availableIds = "";
    public String searchQuery = "";
    public List<HDWall> wallpapers = new ArrayList<>();
    /**
     * isFirstLoad limits the full-screen progress to the first load of a search; reachedEnd stops
     * the scroll listener from requesting more pages.
     */
    public boolean isFirstLoad = true, reachedEnd = false;
    /**
     * Page counter: 1 means the next result replaces the list, and higher values append. It is not
     * part of the request itself.
     */
    public int page = 1;
    public boolean isLoading = false;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

            // Fires when the last item is on screen. Example: 30 items, first visible at 22 and 8
            // visible gives 30 >= 30. An empty grid reports -1 as the first position, so that case
            // is skipped.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                if (!isLoading && !reachedEnd) {
                    // isLoading is set before the request, so further scroll events during the
                    // call do not start duplicate loads.
                    isLoading = true;
                    page += 1;
                    View progressView = findViewById(R.id.progressBarLoadMore);
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    searchWallpapers();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        dataHelper = AppPrefs.getInstance(SearchWallpaperActivity.this);
        searchBar = findViewById(R.id.searchBar);
        searchBar.setOnSearchActionListener(this);

        //Edit text properties
        try {
            searchBar.setRoundedSearchBarEnabled(true);
            EditText editText = searchBar.getSearchEditText();
            editText.setCursorVisible(true);
            // The cursor drawable is set by reflection through TextView's private
            // mCursorDrawableRes field; if that fails, the exception is ignored and the default
            // cursor stays.
            Field mCursorDrawableRes;
            mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.search_cursor);
        } catch (Exception ignored) {
        }

        searchBar.setHint("Search by text");
        Log.d("LOG_TAG", SearchWallpaperActivity.class.getSimpleName() + ": text " + searchBar.getText());
        searchBar.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchBar.getText();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The search bar opens at once, so the user can type without tapping it first.
        searchBar.openSearch();
        recyclerView = findViewById(R.id.list);
        pageLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
    }


    /**
     * Static helper that takes the activity; a layout without progressBarLoadMore is tolerated by
     * the null check.
     */
    public static void hideLoadMore(SearchWallpaperActivity activity) {
        View progressView = activity.findViewById(R.id.progressBarLoadMore);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public int insertStart = 0;

    /**
     * The first non-empty result builds the adapter and grid. Later results only notify the
     * existing adapter. Example: a first page of 30 sets insertStart to 30.
     */
    public static void showWallpapers(SearchWallpaperActivity activity, String videoFolderPath, String thumbFolderPath, String wallpaperFolderPath) {
        activity.wallpapers.size();
        activity.wallpapers.size();
        List<HDWall> list = activity.wallpapers;

        if (list != null && list.size() > 0) {
            activity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            if (activity.recyclerView != null)
                activity.recyclerView.setVisibility(View.VISIBLE);
            if (activity.resultsAdapter == null) {
                activity.insertStart = activity.wallpapers.size();
                activity.resultsAdapter = new WallAdapter(activity, activity.wallpapers);
                activity.gridLayoutManager = new GridLayoutManager(activity, AppConstants.COLUMN_COUNT);
                // 1 is the library's vertical orientation constant, so the grid scrolls
                // vertically.
                activity.gridLayoutManager.setOrientation(1);
                if (activity.gridLayoutManager != null) {
                    SearchSpanSizeLookup lookupNew;
                    lookupNew = new SearchSpanSizeLookup(activity);
                    activity.gridLayoutManager.setSpanSizeLookup(lookupNew);
                }
                activity.recyclerView.setLayoutManager(activity.gridLayoutManager);
                AppUtils.applyPadding((int) activity.getResources().getDimension(R.dimen.content_padding_recycle), activity.recyclerView);

                activity.recyclerView.addOnScrollListener(activity.scrollListener);
                activity.recyclerView.setAdapter(activity.resultsAdapter);
                activity.isLoading = false;
            } else {
                // A page-1 result replaced the whole list, so it needs a full refresh, while later
                // pages only appended. Example: with insertStart 30 and a second page of 12,
                // positions 30 to 41 are notified and insertStart becomes 42.
                if (activity.page == 1) {
                    activity.resultsAdapter.notifyDataSetChanged();
                } else {
                    activity.resultsAdapter.notifyItemRangeInserted(activity.insertStart, activity.lastPageSize);
                }

                activity.insertStart = activity.wallpapers.size();
                activity.isLoading = false;
            }
        } else {
            if (activity.resultsAdapter != null)
                activity.resultsAdapter.notifyDataSetChanged();
            String[] messages = {"No data available for this work. try something else."};
            activity.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            if (activity.recyclerView != null)
                activity.recyclerView.setVisibility(View.GONE);
            TextView noText = activity.findViewById(R.id.txt_no);
            noText.setText(messages[0]);
            // An empty result marks the end, so scrolling stops requesting pages until
            // onSearchConfirmed clears the flag for a new query.
            activity.reachedEnd = true;
        }

    }

    public final void searchWallpapers() {
        findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        isLoading = true;
        String url = "";
        PurchaseService wallApi = new PurchaseService(this);
        url = "https://walls-api.example/wallpaper/api/v1/" + "search_wallpaper.php";
        // Only spaces are escaped, as %20; other characters go into the request as typed.
        String query = searchQuery.replace(" ", "%20");
        String limit = "" + pageLimit;
        // The activity is set as the service's callback before the request is built, so the
        // request's outcome can reach this class's ApiCallback methods.
        wallApi.callback = this;
        ApiRequest request = new SearchWallRequest(wallApi.context, url, query, limit, availableIds, wallApi);
        request.requestCode = 113;
        request.execute();
    }


    @Override
    public void onBackPressed() {
        // Back always hides the keyboard and closes the screen, without calling the superclass.
        WallpaperUtils.hideKeyboard(SearchWallpaperActivity.this);
        finish();
    }

    public void onButtonClicked(int position) {
        // Only position 3 closes the screen; every other position is ignored.
        if (position == 3) {
            WallpaperUtils.hideKeyboard(SearchWallpaperActivity.this);
            finish();
        }
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {
    }

    /**
     * A confirmed query starts a new search from page 1, with no ids to avoid.
     */
    @Override
    public void onSearchConfirmed(CharSequence text) {
        searchQuery = text.toString();
        page = 1;
        availableIds = "";
        reachedEnd = false;
        isFirstLoad = true;
        WallpaperUtils.hideKeyboard(SearchWallpaperActivity.this);
        searchWallpapers();
    }

    @Override
    public void onLoadStart() {
        if (isFirstLoad) {
            // The flag is cleared on first use, so load-more requests never show the full-screen
            // progress; onSearchConfirmed sets it again.
            isFirstLoad = false;
            if (page == 1) {
                findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResult(final IModel result, final int serviceCode) {
        // Checked here and again inside the Runnable, because the activity may start finishing
        // between posting the Runnable and running it.
        if (isFinishing()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                try {
                    findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    hideLoadMore(SearchWallpaperActivity.this);
                    isLoading = false;
                    HDWallInfoModel wallInfoModel = (HDWallInfoModel) result;

                    if (wallInfoModel != null && wallInfoModel.getStatus()) {
                        if (page == 1) {
                            // Page 1 drops the results of any earlier query before appending.
                            wallpapers.clear();
                        }
                        int size = wallInfoModel.getData().size();
                        wallpapers.addAll(wallInfoModel.getData());

                        // A page whose size differs from pageLimit is taken as the last. With
                        // pageLimit 30, 30 items means more may follow and 12 means the end. A
                        // final page of exactly 30 leaves reachedEnd false, so the next scroll
                        // fetches an empty page, which then sets it.
                        boolean isInvalidPageSize = (pageLimit != size);

                        lastPageSize = wallInfoModel.getData().size();
                        if (!isInvalidPageSize) {
                            reachedEnd = false;
                            hasMoreData = true;
                        } else {
                            reachedEnd = true;
                            hasMoreData = false;
                        }

                        availableIds = wallInfoModel.getAvailableIds();
                        // An empty later page only refreshes the adapter, so the grid stays
                        // visible instead of switching to the no-content view.
                        if (page > 1
                                && (wallInfoModel.getData() == null || wallInfoModel.getData().size() == 0)) {
                            if (resultsAdapter != null)
                                resultsAdapter.notifyDataSetChanged();
                        } else {
                            showWallpapers(SearchWallpaperActivity.this,
                                    wallInfoModel.getVideoFolderPath(),
                                    wallInfoModel.getThumbFolderPath(),
                                    wallInfoModel.getWallpaperFolderPath());
                        }
                    } else if (wallInfoModel != null && !wallInfoModel.getStatus()) {
                        // A failed status shows the server's message in a dialog and leaves the
                        // current list unchanged.
                        WallpaperUtils.showInfoDialog(SearchWallpaperActivity.this, getString(R.string.error_title), wallInfoModel.getResponseMessage(), "Ok");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onError(WebServiceError errors) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadMore(SearchWallpaperActivity.this);
                findViewById(R.id.rl_progress).setVisibility(View.GONE);
                // Resetting isLoading and rolling back the page lets a later scroll retry the load.
                if (page > 1) {
                    page--;
                }
                isLoading = false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Interstitial handling is told about this activity's resume and pause in step with its
        // lifecycle.
        InterstitialManager.onResume(SearchWallpaperActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        InterstitialManager.onPause(SearchWallpaperActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultsAdapter != null) {
            resultsAdapter.release();
            resultsAdapter = null;
        }

        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }

        recyclerView = null;
        gridLayoutManager = null;
        searchBar = null;
        availableIds = null;
        gridLayoutManager = null;

        searchQuery = null;
        dataHelper = null;
    }
}
