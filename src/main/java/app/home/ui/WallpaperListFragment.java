/*
 * Shows a paged grid of wallpapers for one home tab, or the user's favourites when the
 * "isFavScreen" argument is set. loadWallpapers or a scroll near the bottom calls
 * requestWallpapers, which builds the request from wallpaperType, pageNumber, filterIndex and the
 * ids and counts from the previous reply. onResult appends the page to wallpapers, adds native ad
 * rows and, on page 1 of Popular, two placeholder header rows, then hands the list to
 * showWallpapers on the UI thread. isLoading and noMorePages gate paging, needsReset turns the
 * next load back into a fresh page 1, and showFilterMenu rebuilds the filter drop-down that picks
 * filterIndex and forces a reload.
 */
package app.home.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.CustomAds;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.Profile.FavoriteActivity;
import com.cg.live.wallsengine.UiModule.Search.SearchWallpaperActivity;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.MenuListAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.nativeads.NativeAdItem;
import ads.nativeads.NativeAdManager;
import app.category.adapter.WallAdapter;
import app.executor.WebServiceError;
import app.executor.ApiRequest;
import app.service.purchase.PurchaseService;
import app.util.AppConstants;
import app.util.BaseCallback;
import app.util.WallpaperType;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity;
import app.wallpaper.api.CategoryInfoRequest;
import app.wallpaper.api.UserWallRequest;
import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import wallpaper.storage.AppPrefs;

/**
 * Paged wallpaper grid, used on the home tabs and on the favorites screen.
 */
public class WallpaperListFragment extends BaseSwipeFragment implements BaseCallback, ApiRequest.ApiCallback {

    // ── Views ────────────────────────────────────────────────────────────────
    public RecyclerView recyclerView;
    /**
     * Set in onCreate and cleared in onDestroy; isActivityInvalid checks this field, so callbacks
     * that arrive after destruction return early.
     */
    public Activity activity;
    public GridLayoutManager gridLayoutManager;
    public View rootView;
    /**
     * Guards the two Popular placeholder rows (ids "-1" and "-2") so they are added once per fresh
     * load; loadWallpapers clears it when needsReset is set.
     */
    public boolean adPlaceholdersAdded;

    // ── Data ──────────────────────────────────────────────────────────────────
    public WallAdapter adapter;
    /**
     * The list the adapter shows: header placeholders, wallpapers from every loaded page, and the
     * ad rows NativeAdManager inserts. onResult and onAdsLoaded may swap in a new list, and
     * onDestroy sets it to null.
     */
    public List<HDWall> wallpapers = new ArrayList<>();
    /** Unfiltered favourites, kept by FavoriteActivity's category filter. */
    public List<HDWall> allWallpapers = new ArrayList<>();
    /**
     * Carousel rows for the Popular tab, filled in onCreate from a cached preference; onResult may
     * append one ad entry to the end.
     */
    public List<Cat> topCategories;
    public WallpaperType wallpaperType;
    public boolean favoriteScreen;
    public AppPrefs prefs;
    /**
     * A shuffled copy of Popular's page 1, handed to the adapter as its "you may like" row when
     * the adapter is first built.
     */
    public List<HDWall> cachedWallpapers = new ArrayList<>();

    // ── Pagination ────────────────────────────────────────────────────────────
    public String listType = "1";
    /**
     * Sent as the list-type parameter. Popular sets "1", Trending sets "2" on page 1 and keeps it
     * for later pages, 4K sets "" before every request, and other types keep whatever value is
     * already here.
     */
    public boolean firstLoad = true;
    /**
     * Echoed back to the server with each paged request and replaced from each reply; a reload
     * resets it to "".
     */
    public String availableIds = "";
    /**
     * Set once the header has been restyled; it stops the header height being halved again on
     * later pages or reloads.
     */
    public boolean fourKHeaderStyled = false;
    public int savedPosition = 0;

    /**
     * True once a short page, the favourites reply or an empty message has been shown; the scroll
     * listener never requests another page while it is set.
     */
    public boolean noMorePages = false;
    public boolean hasMorePages;
    /**
     * Page size read from the app's extras in onCreate; a reply with a different item count is
     * treated as the last page.
     */
    public int paginationLimit;
    public int pageNumber = 1;
    /**
     * Set before a request goes out and cleared when a page is shown or fails, so the scroll
     * listener and the filter button ignore input during a load.
     */
    public boolean isLoading = false;
    public int loadedCount = 0;

    // ── Ads ───────────────────────────────────────────────────────────────────
    public Boolean adLoadedFirstTime = null;
    /**
     * The last carousel colour HomeActivity applied to the top bar (0 before the first one).
     */
    public int itemCount;

    // ── Filter ────────────────────────────────────────────────────────────────
    public int filterIndex = 0;
    /**
     * Rebuilt by every showFilterMenu call; the click listener dismisses whichever instance this
     * field currently holds.
     */
    public PowerMenu powerMenu;
    public GuideView tapTargetView;

    // ── Misc ──────────────────────────────────────────────────────────────────
    public boolean isRequesting;
    /**
     * Opaque value taken from each reply and sent with the next request; null or empty is sent as
     * "".
     */
    public String eventItemsCount;
    /**
     * Set by reloadWallpapers so the next loadWallpapers returns all paging state to page 1 before
     * it sends its request.
     */
    public boolean needsReset = false;

    // Loads the next page once the last row becomes visible.
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            // Fires when the last adapter row is on screen; for example, with 6 children visible
            // from position 14 in a 20-item list, 6 + 14 >= 20 starts a load. The firstVisibleItem
            // >= 0 check skips the case where no row is laid out yet.
            if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                if (!isLoading && !noMorePages) {
                    isLoading = true;
                    // pageNumber is advanced before the request; onError steps it back if the
                    // request fails.
                    pageNumber = pageNumber + 1;
                    View pb = rootView.findViewById(R.id.progressBarLoadMore);
                    if (pb != null) pb.setVisibility(View.VISIBLE);
                    requestWallpapers();
                }
            }
        }
    };


    // ──────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        if (getArguments() != null) {
            wallpaperType = (WallpaperType) getArguments().getSerializable("wallpaperType");
            favoriteScreen = getArguments().getBoolean("isFavScreen");
        }

        prefs = AppPrefs.getInstance(activity.getApplicationContext());
        // This value decides last-page detection in onResult.
        paginationLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
        // Pre-cache top categories
        if (wallpaperType == WallpaperType.POPULAR) {
            // Parses cached category data from preferences. If parsing yields null, topCategories
            // stays null and onResult adds no carousel or placeholder rows.
            String catInfo = AppPrefs.getInstance(activity).prefs.getString("104", "");
            CatInfoModel categoryInfoModel = CategoryInfoRequest.parseCatInfo(catInfo);
            if (categoryInfoModel != null)
                topCategories = categoryInfoModel.getTop_cat();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }
        recyclerView = null;
        rootView = null;
        gridLayoutManager = null;
        swipeRefresh = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The favourites screen hides the search bar, status bar view and header and turns off
        // pull-to-refresh, because favourites come in a single unpaged request.
        recyclerView = getView().findViewById(R.id.list);

        if (favoriteScreen) {
            getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
            getView().findViewById(R.id.statusBarView).setVisibility(View.GONE);
            getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
            swipeRefresh.setEnabled(false);
        }

        getView().findViewById(R.id.rlSearch).setOnClickListener(v -> {
            Intent intent = new Intent(activity, SearchWallpaperActivity.class);
            startActivity(intent);
        });
        getView().findViewById(R.id.trending_search).setOnClickListener(v -> {
            Intent intent = new Intent(activity, SearchWallpaperActivity.class);
            startActivity(intent);
        });
        getView().findViewById(R.id.img_setting).setOnClickListener(v -> {
        });
        getView().findViewById(R.id.iv_menu).setOnClickListener(v -> {
            if (HomeActivity.instance != null) {
                HomeActivity.instance.openDrawer();
            }
        });

        // The search bar is hidden on every screen, so its click listener above only runs if
        // something makes it visible again.
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);

        // Only the fragment at position 0, or one created without a position argument, loads at
        // once; any other fragment waits for refresh or loadWallpapers to be called.
        boolean isFirstPosition = true;
        Bundle args = getArguments();
        if (args != null && args.containsKey("position")) {
            isFirstPosition = args.getInt("position", 0) == 0;
        }

        if (isFirstPosition) {
            loadWallpapers();
            showFilterMenu();
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Network — loadWallpapers / requestWallpapers
    // ──────────────────────────────────────────────────────────────────────────

    public final void loadWallpapers() {
        // needsReset is set by reloadWallpapers. Returning to page 1 makes onResult
        // clear the old list, and clearing adPlaceholdersAdded lets Popular add its header rows
        // again.
        if (needsReset) {
            availableIds = "";
            pageNumber = 1;
            isLoading = false;
            noMorePages = false;
            loadedCount = 0;
            adPlaceholdersAdded = false;
            needsReset = false;
        }
        // prefs may be null if this runs before onCreate has set it, so it is fetched again here.
        if (prefs == null)
            prefs = AppPrefs.getInstance(activity.getApplicationContext());
        // With no network, no request goes out and the empty message is shown; showEmptyMessage
        // also sets noMorePages, so scrolling will not retry.
        if (WallpaperUtils.isNetworkAvailable(activity)) {
            requestWallpapers();

        } else {
            stopRefreshing();
            showEmptyMessage(activity.getResources().getString(R.string.error_msg_no_network));
        }
    }

    public final void requestWallpapers() {
        // Set here as well as in the scroll listener, so direct calls from loadWallpapers also
        // block overlapping page requests.
        isLoading = true;
        isRequesting = true;
        PurchaseService purchaseService = new PurchaseService(activity);
        String url;
        if (!favoriteScreen) {
            // Every tab but Favourites starts with the trending endpoint and the current
            // filterIndex; the branches below replace it for 4K, Live and For You, and the For You
            // request carries no filter.
            url = "https://wallpapers.example/wallpaper/api/v1/" + "get_trending_wallpaper.php" + "?filter=" + filterIndex;
            if (wallpaperType == WallpaperType.TRENDING) {
                url = "https://wallpapers.example/wallpaper/api/v1/" + "get_trending_wallpaper.php" + "?filter=" + filterIndex;
            } else if (wallpaperType == WallpaperType.FOURK) {

                url = "https://wallpapers.example/wallpaper/api/v1/" + "get_fourk_wallpaper.php" + "?filter=" + filterIndex;
                listType = "";
                // The first 4K request makes the status bar transparent, hides the label row,
                // swaps the top shadow and halves the header height, for example 200 px to 100 px.
                // The fourKHeaderStyled flag stops this from running again on later pages.
                if (!fourKHeaderStyled) {
                    rootView.findViewById(R.id.statusBarView).setBackgroundColor(
                            activity.getResources().getColor(R.color.transparent));
                    rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    rootView.findViewById(R.id.viewTopShadow).setBackgroundResource(R.drawable.top_bg_gradiant);
                    RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
                    int headerHeight = headerLayout.getLayoutParams().height;
                    headerLayout.getLayoutParams().height = headerHeight / 2;
                    fourKHeaderStyled = true;
                    ((TextView) rootView.findViewById(R.id.tvTitle)).setText("4K Wallpaper");
                }
            }

            if (wallpaperType == WallpaperType.POPULAR) {
                listType = "1";
            } else if (wallpaperType == WallpaperType.TRENDING && pageNumber == 1) {
                listType = "2";
                if (!fourKHeaderStyled) {
                    rootView.findViewById(R.id.statusBarView).setBackgroundColor(
                            activity.getResources().getColor(R.color.transparent));
                    rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    rootView.findViewById(R.id.viewTopShadow).setBackgroundResource(R.drawable.top_bg_gradiant);
                    RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
                    int headerHeight = headerLayout.getLayoutParams().height;
                    headerLayout.getLayoutParams().height = headerHeight / 2;
                    fourKHeaderStyled = true;
                }
            } else if (wallpaperType == WallpaperType.LIVE) {
                url = "https://wallpapers.example/wallpaper/api/v1/" + "get_live_wallpaper.php" + "?filter=" + filterIndex;
                if (!fourKHeaderStyled) {
                    rootView.findViewById(R.id.statusBarView).setBackgroundColor(
                            activity.getResources().getColor(R.color.transparent));
                    rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    rootView.findViewById(R.id.viewTopShadow).setBackgroundResource(R.drawable.top_bg_gradiant);
                    RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
                    int headerHeight = headerLayout.getLayoutParams().height;
                    headerLayout.getLayoutParams().height = headerHeight / 2;
                    fourKHeaderStyled = true;
                    ((TextView) rootView.findViewById(R.id.tvTitle)).setText("Live Wallpaper");
                }
            } else if (wallpaperType == WallpaperType.FORU) {
                url = "https://wallpapers.example/wallpaper/api/v1/" + "get_random_wallpaper_type_wise.php";
                if (!fourKHeaderStyled) {
                    rootView.findViewById(R.id.statusBarView).setBackgroundColor(
                            activity.getResources().getColor(R.color.transparent));
                    rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                    rootView.findViewById(R.id.viewTopShadow).setBackgroundResource(R.drawable.top_bg_gradiant);

                    RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
                    int headerHeight = headerLayout.getLayoutParams().height;
                    headerLayout.getLayoutParams().height = headerHeight / 2;
                    fourKHeaderStyled = true;
                    ((TextView) rootView.findViewById(R.id.tvTitle)).setText("For You");
                }
            }


            // TextUtils.isEmpty covers null, so a missing count from the previous reply is sent as
            // an empty string.
            if (TextUtils.isEmpty(eventItemsCount))
                eventItemsCount = "";

            // This fragment is passed as the callback, so the reply comes back through
            // onLoadStart, onResult or onError.
            purchaseService.requestOrderPayment(url, listType, pageNumber + "", paginationLimit + "", availableIds, eventItemsCount, this);

        } else {
            url = "https://wallpapers.example/wallpaper/api/v1/" + "get_favorite_wallpaper.php";
            // Favourites are fetched by user id in one request. The callback is set on the
            // purchase service, which is itself passed to the request as its listener.
            String user_unique_id = prefs.getUserId();
            purchaseService.callback = this;
            ApiRequest request = new UserWallRequest(purchaseService.context, url, user_unique_id, purchaseService);
            request.requestCode = 114;
            request.execute();
        }
    }


    // ──────────────────────────────────────────────────────────────────────────
    // ApiCallback
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public void onLoadStart() {
        // Only the first load of this fragment shows the full-screen progress, and only for page
        // 1. reloadWallpapers clears firstLoad, so reloads and filter changes never show it.
        if (firstLoad) {
            firstLoad = false;
            if (rootView != null && pageNumber == 1)
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(final IModel iModel, final int requestCode) {
        // The reply can arrive after the fragment has been destroyed; in that case the activity is
        // null or finishing and the reply is dropped.
        if (isActivityInvalid()) return;
        stopRefreshing();
        HDWallInfoModel wallInfoModel = (HDWallInfoModel) iModel;
        if (wallInfoModel != null && wallInfoModel.getStatus() && wallInfoModel.getData() != null) {
            if (wallpapers == null) {
                wallpapers = new ArrayList<>();
            }
            // A fresh load (page 1) replaces the list instead of appending to it.
            if (pageNumber == 1) {
                wallpapers.clear();
            }
            // Insert Top Category for Popular
            if (pageNumber == 1 && topCategories != null && topCategories.size() > 0 && !adPlaceholdersAdded) {
                List<Cat> categorysladat = topCategories;
                if (wallpaperType != null && wallpaperType == WallpaperType.POPULAR) {
                    topCategories = categorysladat;
                    if (topCategories != null && topCategories.size() > 0) {
                        // An ad entry is appended to the carousel only when its last item is not
                        // already an ad, so repeated page-1 loads keep a single ad at the end.
                        if (!topCategories.get(topCategories.size() - 1).isAds) {
                            try {
                                CustomAds ad = HomeActivity.getCustomAds();
                                if (ad != null) {
                                    NativeAdItem nativeAdItem = new Cat();
                                    nativeAdItem.setNativeAd(ad);
                                    nativeAdItem.isAds = true;
                                    ((List) topCategories).add(nativeAdItem);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Rows with image ids "-1" and "-2" sit at positions 0 and 1 ahead of the real
                    // wallpapers; onAdsLoaded relies on them being there.
                    HDWall hdWall = new HDWall();
                    hdWall.setImgId("-1");
                    wallpapers.add(hdWall);
                    adPlaceholdersAdded = true;
                    HDWall hdWall2 = new HDWall();
                    hdWall2.setImgId("-2");
                    wallpapers.add(hdWall2);

                }
            }

            List<HDWall> newPageWallpapers = wallInfoModel.getData();
            // Page 1 of Popular also fills the "you may like" row, shuffled so it does not repeat
            // the grid's order. showWallpapers hands it to the adapter.
            if (pageNumber == 1 && wallpaperType == WallpaperType.POPULAR) {
                cachedWallpapers = new ArrayList<>(newPageWallpapers);
                Collections.shuffle(cachedWallpapers);
            }

            // Pages larger than 200 items are shuffled before they are appended; smaller pages
            // keep the server's order.
            if (newPageWallpapers.size() > 0 && newPageWallpapers.size() > 200) {
                Collections.shuffle(newPageWallpapers);
            }

            wallpapers.addAll(newPageWallpapers);

            // i records the size before ad insertion, so the check below can tell whether any ad
            // rows were added.
            int i = wallpapers.size();
            Log.i("AdsType", "Data Load isAdLoadedFirstTime::" + adLoadedFirstTime);

            // For example, if page 1 grows from 22 to 25 rows, adLoadedFirstTime becomes true and
            // later pages also get ads. If it stays at 22, the flag becomes false and later pages
            // skip insertion.
            if (adLoadedFirstTime == null || adLoadedFirstTime) {
                wallpapers = NativeAdManager.insertHDWallAds(NativeAdManager.getFrequencyCount(), wallpapers);
            }
            if (pageNumber == 1) {
                if (wallpapers.size() > i) {
                    adLoadedFirstTime = true;
                    Log.i("AdsType", "Data Load Ads Loaded :: isAdLoadedFirstTime : " + adLoadedFirstTime);
                } else {
                    adLoadedFirstTime = false;
                    Log.i("AdsType", "Data Load Ads Not Loaded :: isAdLoadedFirstTime : " + adLoadedFirstTime);
                }
            }
        }

        // The list work above runs on the calling thread; every view change runs on the UI thread,
        // and isActivityGone is checked again there because the activity may finish in between.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone(WallpaperListFragment.this)) return;
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    View pb = rootView.findViewById(R.id.progressBarLoadMore);
                    if (pb != null) pb.setVisibility(View.GONE);

                    HDWallInfoModel wallInfoModel1 = (HDWallInfoModel) iModel;
                    if (wallInfoModel1 != null && wallInfoModel1.getStatus()) {
                        boolean isLastPage;
                        // A page is the last one when data is missing or its size differs from
                        // paginationLimit. For example, with a limit of 20, a page of 13 sets
                        // noMorePages and stops the scroll listener from asking for more.
                        if (wallInfoModel1.getData() == null || paginationLimit != wallInfoModel1.getData().size()) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                        if (favoriteScreen) {
                            if (wallpapers != null && wallpapers.size() > 0) {
                                if (activity != null && activity instanceof FavoriteActivity) {
                                    BaseActivity favoriteActivity = (FavoriteActivity) activity;
                                    favoriteActivity.onContentLoaded(favoriteActivity);
                                }
                            }
                            // Favourites never page, so they are always treated as the last page.
                            // FavoriteActivity is told that content loaded only when the list is
                            // not empty.
                            isLastPage = true;
                        }
                        if (!isLastPage) {
                            noMorePages = false;
                            hasMorePages = true;
                        } else {
                            noMorePages = true;
                            hasMorePages = false;
                        }
                        eventItemsCount = wallInfoModel1.getEvent_items_count();
                        availableIds = wallInfoModel1.getAvailableIds();

                        // An empty later page only refreshes the adapter and keeps the rows
                        // already shown, rather than replacing them with the empty message that
                        // showWallpapers would display.
                        if (pageNumber > 1 && (wallInfoModel1.getData() == null || wallInfoModel1.getData().size() == 0)) {
                            if (adapter != null) adapter.notifyDataSetChanged();
                            isLoading = false;
                        } else {
                            WallpaperListFragment.showWallpapers(WallpaperListFragment.this,
                                    wallInfoModel1.getVideoFolderPath(),
                                    wallInfoModel1.getThumbFolderPath(),
                                    wallInfoModel1.getWallpaperFolderPath());
                        }

                        // After page 1 of Popular is shown, HomeActivity is given a delayed check
                        // after 3000 ms unless its forceUpdateFlag is set. The runnable is stored
                        // in pendingRunnable so HomeActivity can refer to it.
                        if (pageNumber == 1 && (wallpaperType != null && wallpaperType == WallpaperType.POPULAR) && HomeActivity.instance != null) {
                            HomeActivity homeActivity = HomeActivity.instance;
                            if (!homeActivity.forceUpdateFlag) {
                                homeActivity.handler.postDelayed(homeActivity.pendingRunnable = new HomeActivityChecker(homeActivity), 3000);
                            }
                        }


                    } else if (wallInfoModel1 != null && !wallInfoModel1.getStatus()) {
                        // A reply with status false shows the server's message in a dialog, and
                        // only isLoading is cleared, so the same page can be scrolled for again.
                        WallpaperUtils.showInfoDialog(activity, getString(R.string.error_title),
                                wallInfoModel1.getResponseMessage(), "Ok");
                        isLoading = false;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {
        try {
            // Reloads from page 1 after a 2000 ms delay, through the same path a filter change
            // uses.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    reloadWallpapers(WallpaperListFragment.this);
                }
            };
            handler.postDelayed(r, 2000);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onError(WebServiceError error) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the view is already gone, only the refresh indicator is stopped, and
                    // paging state is left as it is.
                    stopRefreshing();
                    if (rootView == null) return;
                    View pb = rootView.findViewById(R.id.progressBarLoadMore);
                    if (pb != null) pb.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    // The failed page is requested again on the next scroll.
                    if (pageNumber > 1) pageNumber--;
                    isLoading = false;
                }
            });
        }
    }

    @Override
    public void onAdsLoaded() {
        // Ad rows are merged in only once the adapter has rows; if insertion adds nothing, the
        // list and the adapter are left untouched.
        if (adapter != null && adapter.getItemCount() > 0) {
            ArrayList<HDWall> adsWallpaperList = NativeAdManager.insertHDWallAds(NativeAdManager.getFrequencyCount(), wallpapers);
            if (adsWallpaperList.size() > 0 && adsWallpaperList.size() != wallpapers.size()) {
                int shownCount = adapter.getItemCount();
                wallpapers.clear();
                wallpapers.addAll(adsWallpaperList);
                if (wallpaperType == WallpaperType.POPULAR) {
                    // For example, with 22 rows shown and 25 after insertion, rows 2 to 21 are
                    // reported changed and 3 rows are reported inserted at position 22. Other tabs
                    // hand the whole list over through setWalls instead.
                    adapter.walls = new ArrayList<>(wallpapers);
                    // The notify range starts at position 2 so the two Popular placeholder rows at
                    // 0 and 1 are not rebound; the rows the ads add are notified as inserted.
                    adapter.notifyItemRangeChanged(2, shownCount - 2);
                    adapter.notifyItemRangeInserted(shownCount, wallpapers.size() - shownCount);
                } else
                    adapter.setWalls(wallpapers);
            }
        }
    }

    public void refresh() {
        // A load starts only when nothing is shown yet and no request is in flight; the filter
        // menu is rebuilt either way, so the filter button is bound to this fragment.
        if (wallpapers == null || wallpapers.size() == 0 || adapter == null) {
            if (!isLoading)
                loadWallpapers();
        }
        showFilterMenu();
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Static / helper methods
    // ──────────────────────────────────────────────────────────────────────────

    public static void showWallpapers(WallpaperListFragment fragment, String videoFolderPath,
                                      String thumbFolderPath, String wallpaperFolderPath) {
        // The first non-empty result builds the adapter, the grid layout manager with its span
        // lookup, the padding and the scroll listener. Later results only swap the list through
        // setWalls, so the scroll listener is added once.
        fragment.stopRefreshing();
        List<HDWall> wallpapers = fragment.wallpapers;
        if (wallpapers != null && wallpapers.size() > 0) {
            fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            WallAdapter currentAdapter = fragment.adapter;
            if (currentAdapter == null) {
                fragment.adapter = new WallAdapter(fragment.activity, fragment.wallpapers);
                List<Cat> categories = fragment.topCategories;
                if (categories != null && categories.size() > 0) {
                    fragment.adapter.carouselItems = fragment.topCategories;
                }
                if (fragment.cachedWallpapers != null && fragment.cachedWallpapers.size() > 0) {
                    fragment.adapter.youMayLikeWalls = fragment.cachedWallpapers;
                }
                // The fragment itself is handed to the adapter as sharedPool.
                fragment.adapter.sharedPool = fragment;
                // loadedCount is recorded as one more than the row count, ads and placeholders
                // included.
                fragment.loadedCount = fragment.wallpapers.size() + 1;
                fragment.gridLayoutManager = new GridLayoutManager(fragment.activity, AppConstants.COLUMN_COUNT);
                fragment.gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                fragment.gridLayoutManager.setSpanSizeLookup(new AdsSpanSizeLookup(fragment));
                fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
                int padding = (int) fragment.getResources().getDimension(R.dimen.content_padding_recycle);
                fragment.recyclerView.setPadding(padding, padding, padding, padding);
                fragment.recyclerView.addOnScrollListener(fragment.scrollListener);
                fragment.recyclerView.setAdapter(fragment.adapter);
                // A successful display clears isLoading here; an empty page, a status-false reply
                // and onError clear it too.
                fragment.isLoading = false;
            } else {
                currentAdapter.setWalls(fragment.wallpapers);
                fragment.loadedCount = fragment.wallpapers.size() + 1;
                fragment.isLoading = false;
            }
            // Folder paths from every reply overwrite the adapter's paths, so the latest page's
            // paths apply to all rows.
            fragment.adapter.videoFolderPath = videoFolderPath;
            fragment.adapter.thumbImagePath = thumbFolderPath;
            fragment.adapter.wallpaperFolderPath = wallpaperFolderPath;
        } else {
            // An empty result also sets noMorePages through showEmptyMessage, which stops further
            // paging.
            fragment.showEmptyMessage("No data available. Pls try later.");
            fragment.isLoading = false;
        }
    }

    public static void reloadWallpapers(WallpaperListFragment ref) {
        try {
            // needsReset makes loadWallpapers go back to page 1. Clearing firstLoad keeps the
            // full-screen progress hidden for the reload, and exceptions are printed rather than
            // thrown.
            ref.needsReset = true;
            ref.firstLoad = false;
            ref.availableIds = "";
            ref.firstLoad = false;
            ref.loadWallpapers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivityGone(WallpaperListFragment ref) {
        return ref.isActivityInvalid();
    }

    public final boolean isActivityInvalid() {
        // isFinishing catches the window between the activity starting to close and onDestroy
        // clearing this field.
        return activity == null || activity.isFinishing();
    }

    public static void animateBackground(final View target, int fromColor, int toColor) {
        // Equal colours return at once. Otherwise the background fades over 250 ms through ARGB
        // interpolation, and if the animator cannot be set up the final colour is applied
        // directly.
        if (fromColor == toColor) return;
        try {
            ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            anim.setDuration(250);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    try {
                        target.setBackgroundColor((Integer) animator.getAnimatedValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            anim.start();
        } catch (Exception e) {
            target.setBackgroundColor(toColor);
        }
    }

    public final void showEmptyMessage(String message) {
        // Does nothing once the view has been destroyed. Otherwise it replaces the grid with the
        // message and blocks further paging.
        if (rootView == null) return;
        String msg = message;
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.txt_no)).setText(msg);
        noMorePages = true;
    }

    public final void showFilterMenu() {

        if (isActivityInvalid()) return;
        // A new menu is built on every call so the item selected by filterIndex is current. The
        // item's position in the menu becomes filterIndex, which is sent as the filter parameter.
        PowerMenu.Builder builder = new PowerMenu.Builder(this.activity);
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        builder.setMenuRadius(10F);

        builder.setMenuShadow(10F);
        builder.setTextColor(getResources().getColor(R.color.bottom_tab_selection_color));
        builder.setSelectedTextColor(-1);

        builder.setMenuColor(-1);
        builder.setSelectedMenuColor(getResources().getColor(R.color.bottom_tab_selection_color));

        builder.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem item) {
                powerMenu.dismiss();
                // Choosing the item that is already selected only closes the menu. A new choice
                // shows the refresh spinner, reloads from page 1 and rebuilds the menu with the
                // new selection.
                if (position != filterIndex) {
                    filterIndex = position;

                    try {
                        if (swipeRefresh != null)
                            swipeRefresh.post(new StartRefreshTask(WallpaperListFragment.this));
                    } catch (Exception e) {

                    }
                    reloadWallpapers(WallpaperListFragment.this);
                    showFilterMenu();
                }
            }
        });
        powerMenu = builder.build();
        // Position 0 reads "Random" on the 4K tab and "Trending" elsewhere; position 1 is always
        // "Newly Added".
        if (wallpaperType == WallpaperType.FOURK) {
            PowerMenuItem randomItem = new PowerMenuItem("Random", filterIndex == 0);
            MenuBaseAdapter menuAdapter = powerMenu.getAdapter();
            if (menuAdapter != null) {
                MenuListAdapter listAdapter = (MenuListAdapter) menuAdapter;
                listAdapter.getItemList().add(randomItem);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            PowerMenuItem trendingItem = new PowerMenuItem("Trending", filterIndex == 0);
            MenuBaseAdapter menuAdapter = powerMenu.getAdapter();
            if (menuAdapter != null) {
                MenuListAdapter listAdapter = (MenuListAdapter) menuAdapter;
                listAdapter.getItemList().add(trendingItem);
                listAdapter.notifyDataSetChanged();
            }
        }
        AbstractPowerMenu menu = powerMenu;
        PowerMenuItem newlyAddedItem = new PowerMenuItem("Newly Added", filterIndex == 1);
        MenuBaseAdapter menuAdapter = menu.getAdapter();
        if (menuAdapter != null) {
            MenuListAdapter listAdapter = (MenuListAdapter) menuAdapter;
            listAdapter.getItemList().add(newlyAddedItem);
            listAdapter.notifyDataSetChanged();
        }

        if (HomeActivity.instance != null) {
            View filterView = HomeActivity.instance.filterImageView;
            // The listener on HomeActivity's filter view is replaced on each call, so the fragment
            // that called most recently receives the clicks; while a load is running, a toast is
            // shown instead of the menu.
            filterView.setOnClickListener(v -> {
                if (WallpaperListFragment.this.isLoading) {
                    WallpaperUtils.showErrorToast(WallpaperListFragment.this.activity, "Loading Wallpapers\nPlease wait...");
                } else {
                    WallpaperListFragment.this.powerMenu.showAsDropDown(v);
                }
            });

            final AppPrefs appPrefs = AppPrefs.getInstance(this.activity);

            // Show the filter hint only the first time.
            if (appPrefs.prefs.getInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", -1) == -1) {
                try {
                    // The hint waits 700 ms, and the activity is checked again before the
                    // preference is written or the guide is shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (isActivityGone(WallpaperListFragment.this)) return;
                                appPrefs.prefs.edit().putInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", 1).commit();
                                Context context = WallpaperListFragment.this.activity;
                                tapTargetView = new GuideView.Builder(context)
                                        .setTargetView(filterView)
                                        .setGravity(Gravity.auto)
                                        .setDismissType(DismissType.outside)
                                        .setPointerType(PointerType.circle)
                                        .setTitle("Filter")
                                        .setContentText("Trending and Newly Added Option available.")
                                        .setTitleTextSize(16)
                                        .setContentTextSize(12)
                                        .build();
                                tapTargetView.show();
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            catch (Error e) {
                                e.printStackTrace();
                            }
                        }
                    }, 700);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    // ── Adapter pause / resume ────────────────────────────────────────────────

    public void pauseAdapter() {
        if (adapter != null) adapter.startAutoScroll();
    }

    public void resumeAdapter() {
        if (adapter != null) adapter.stopAutoScroll();
    }
}
