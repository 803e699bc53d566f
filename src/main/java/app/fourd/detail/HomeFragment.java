/*
 * Shows a paged grid of 4D wallpapers fetched from a server API, with native ad items mixed in,
 * and opens a detail screen when a wallpaper is tapped. onViewCreated calls loadFirstPage unless
 * the arguments hold a nonzero position. fetchWallpapers then sends pageNumber, paginationLimit
 * and availableIds, and this fragment receives the answer in onResult or onError. onResult merges
 * the items into the shared wallpapers list, inserts ads, and on the UI thread calls populateList,
 * which builds the adapter and grid on its first call and refreshes the adapter's copy after that.
 * The scroll listener asks for the next page while isLoadingMore and isLastPage are both false.
 * Tapping a locked wallpaper shows an AdDialog, and RewardAdListener unlocks the item after a
 * reward and opens it through openWallpaperDetail.
 */
package app.fourd.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.cg.live.wallsengine.PkgModel.FourDWallsInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourD_DetailActivity;
import com.cg.live.wallsengine.UiModule.Profile.FavoriteActivity;
import com.cg.live.wallsengine.UiModule.Search.SearchWallpaperActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.nativeads.AdapterHelper;
import ads.nativeads.NativeAdManager;
import app.ads.rewarded.RewardedAdManager;
import app.common.AppUtils;
import app.category.adapter.ClickAnimationAdapter;
import app.wallpaper.api.FourDWallsRequest;
import app.ui.dialog.AdDialog;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import wallpaper.storage.AppPrefs;
import app.home.ui.BaseSwipeFragment;
import app.util.AppConstants;
import app.util.WallpaperType;
import app.util.WallpaperUtils;

public class HomeFragment extends BaseSwipeFragment implements ApiRequest.ApiCallback
{
    /**
     * isFirstLoad lets onLoadStart show the full-screen spinner once only. isLoadingMore keeps the
     * scroll listener from sending a second request while one is pending: loadFirstPage and
     * fetchWallpapers set it, and populateList, onError and a failed result clear it. isLastPage
     * is set by onResult from the page size, and also by showMessage.
     */
    public boolean isFirstLoad = true, isRequesting,
            /* flag : is loading last page or full data is loaded or not */
            isLastPage = false, isLoadingMore = false;
    /**
     * Makes fetchWallpapers restyle the header on the first fetch only; without it, every page
     * fetch would halve the header height again.
     */
    public boolean isHeaderStyled = false;
    /**
     * Set by loadData so that loadFirstPage resets the paging state before it fetches.
     */
    public boolean isRefreshing;
    public RecyclerView recyclerView;
    public View rootView;
    public WallpaperAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Read from the application extras in onCreate; onResult treats any page whose item count
     * differs from this value as the last page.
     */
    public int paginationLimit; // Used for screen paging
    /**
     * Holds the fetched wallpapers plus any inserted ad items, and may be replaced by the list
     * that NativeAdManager.insertFourDAds returns. HomeSpanSizeLookup indexes this list by adapter
     * position, so it must stay in step with the adapter's list.
     */
    public List<FourDWalls> wallpapers = new ArrayList<>();
    public boolean isFavoriteScreen;
    public AppPrefs apiHelper;

    /**
     * Page numbers start at 1. Page 1 replaces the list and later pages append to it. The scroll
     * listener increments it, and onError steps it back after a failed later page.
     */
    public int pageNumber = 1;
    /**
     * Set to the list size plus one in populateList and reset to zero on refresh.
     */
    public int adapterItemCount = 0;
    /**
     * Kept on the fragment so that RewardAdListener can dismiss the dialog once the ad loads,
     * fails or is dismissed.
     */
    public AdDialog adDialog;
    /**
     * openWallpaperDetail removes this listener from RewardedAdManager's listener list before it
     * opens the detail.
     */
    public RewardedAdManager.RewardedAdListener adListener;
    /**
     * Has three states: null before the first page, true if inserting ads made page 1 longer,
     * false if it did not. While it is false, onResult skips ad insertion for later pages, and
     * only onAdsLoaded inserts ads.
     */
    public Boolean adLoadedFirstTime = null;
    /**
     * Comes from the last response and is sent back with the next page request; a refresh empties
     * it.
     */
    public String availableIds = "";


    /**
     * Does nothing for a null wallpaper. The detail always receives is_locked true here. An
     * ad-locked caller starts the activity directly; otherwise the start goes through the
     * application's interstitial helper and a click is tracked.
     */
    public static void openWallpaperDetail(HomeFragment home, FourDWalls walls, boolean isAdLocked) {
        if (walls != null) {
            RewardedAdManager.RewardedAdListener rewardedAdListener = home.adListener;
            RewardedAdManager rewardedAdManager = RewardedAdManager.instance;
            if (rewardedAdManager != null && rewardedAdListener != null) {
                ArrayList<RewardedAdManager.RewardedAdListener> arrayList = rewardedAdManager.listeners;
                if (arrayList != null) {
                    arrayList.remove(rewardedAdListener);
                }
            }
            Intent intent = new Intent(home.getActivity(), FourD_DetailActivity.class);
            intent.putExtra("post", walls);
            if (isAdLocked) {
                intent.putExtra("is_locked", true);
                home.startActivity(intent);
            } else {
                intent.putExtra("is_locked", true);
                ForeverPicApplication.showInterstitial(home.getActivity(), intent, false);
                ForeverPicApplication.instance.trackSendDataClick();
            }
        }
    }

    @Override
    public void onLoadStart() {
        // The full-screen progress view appears only on the very first load, and only for page 1;
        // isFirstLoad is cleared at once, so later requests show only the load-more spinner.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (rootView != null && pageNumber == 1) {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResult(final IModel model, int Type) {
        // Stops when the host activity is gone, because the code below needs getActivity() and the
        // views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        stopRefreshing();
        // The model is expected to be a FourDWallsInfoModel. A null response or a false status
        // skips merging and leaves the list untouched.
        FourDWallsInfoModel response = (FourDWallsInfoModel) model;
        if (response != null && response.getStatus()) {
            if (response.get4dItems() != null) {
                if (wallpapers == null) {
                    wallpapers = new ArrayList<>();
                }
                // Page 1 comes from a first load or a refresh, so old items are dropped; later
                // pages append to the end.
                if (pageNumber == 1) {
                    wallpapers.clear();
                }
                wallpapers.addAll(response.get4dItems());
                // The size before ads are inserted; page 1 compares against it to tell whether any
                // ads went in.
                int wallSize = wallpapers.size();

                // Ads are inserted while the flag is null or true. Example: page 1 returns 20
                // items; if insertion gives 22, the flag becomes true and later pages keep
                // inserting; if it stays at 20, the flag becomes false.
                if (adLoadedFirstTime == null || adLoadedFirstTime) {
                    int frequency = NativeAdManager.getFrequencyCount();
                    getActivity();
                    wallpapers = NativeAdManager.insertFourDAds(frequency, wallpapers);
                }

                if (pageNumber == 1) {
                    if (wallpapers.size() > wallSize) {
                        adLoadedFirstTime = true;
                        Log.i("AdsType", "Data Load Ads Loaded :: isAdLoadedFirstTime : " + adLoadedFirstTime);
                    } else {
                        adLoadedFirstTime = false;
                        Log.i("AdsType", "Data Load Ads Not Loaded :: isAdLoadedFirstTime : " + adLoadedFirstTime);
                    }
                }
            }
        }
        // The view updates are posted to the UI thread, and the activity is checked again because
        // it may finish before the runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    View moreProgressView = rootView.findViewById(R.id.progressBarLoadMore);
                    if (moreProgressView != null) {
                        moreProgressView.setVisibility(View.GONE);
                    }
                    if (response != null && response.getStatus()) {
                        // Example with a limit of 30: a page of 30 items leaves more to load,
                        // while a page of 12, or no item list at all, marks the last page.
                        boolean isLastGridPage = response.get4dItems() == null || paginationLimit != response.get4dItems().size();
                        // The favourites screen never pages. When its list is not empty, it tells
                        // the FavoriteActivity host that content has loaded.
                        if (isFavoriteScreen) {
                            isLastGridPage = true;
                            if (wallpapers != null && wallpapers.size() > 0 && getActivity() != null && getActivity() instanceof FavoriteActivity) {
                                FavoriteActivity activity = (FavoriteActivity) getActivity();
                                activity.onContentLoaded(activity);
                            }
                        }
                        if (!isLastGridPage) {
                            isLastPage = false;
                        } else {
                            isLastPage = true;
                        }
                        availableIds = response.getAvailableIds();
                        // A later page with no items only refreshes the adapter. populateList is
                        // skipped so that its empty-list branch does not replace the grid with the
                        // no-data message.
                        if (pageNumber > 1 && (response.get4dItems() == null || response.get4dItems().size() == 0)) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            populateList(HomeFragment.this);
                        }
                        ImageView viewTopShadowImageView = (ImageView) rootView.findViewById(R.id.viewTopColor);
                    } else {
                        // A failed status clears isLoadingMore so that further scrolling can
                        // request again.
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After a 2-second delay, flags a refresh and calls loadFirstPage, which then resets to page
     * 1, clears availableIds and the last-page flag, and fetches again.
     */
    @Override
    public void loadData() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    isRefreshing = true;
                    isFirstLoad = false;
                    availableIds = "";
                    isFirstLoad = false;
                    loadFirstPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public void onError(final WebServiceError serviceError) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Hides both spinners and clears isLoadingMore so that scrolling can request
                    // again. A failed later page rolls pageNumber back so it is requested again.
                    stopRefreshing();
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    View moreProgressIcon = rootView.findViewById(R.id.progressBarLoadMore);
                    if (moreProgressIcon != null) {
                        moreProgressIcon.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    isLoadingMore = false;
                }
            });
        }
    }

    /**
     * Called when ads become available after the list is already shown. Ads are inserted into the
     * current list, and the contents are replaced only if the size changed. Example: 20 items
     * become 22, so the list and the adapter's copy are replaced; if 20 stays 20, nothing changes.
     */
    @Override
    public void onAdsLoaded() {
        if (adapter != null && adapter.getItemCount() > 0) {
            int frequency = NativeAdManager.getFrequencyCount();
            getActivity();
            ArrayList<FourDWalls> loadedItems = NativeAdManager.insertFourDAds(frequency, wallpapers);
            if (loadedItems.size() > 0 && loadedItems.size() != wallpapers.size()) {
                wallpapers.clear();
                wallpapers.addAll(loadedItems);
                adapter.wallpapers = new ArrayList<>(wallpapers);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An inner class, so it can reach the fragment's adDialog. Its list starts as the fragment's
     * own list and is replaced by a copy on each later populateList.
     */
    public class WallpaperAdapter extends ClickAnimationAdapter implements ItemClickFromTouch {

        public Context context;
        public List<FourDWalls> wallpapers;

        public WallpaperAdapter(Context mContext, List<FourDWalls> mWallpapers) {
            this.context = mContext;
            this.wallpapers = mWallpapers;
            AppPrefs.getInstance(context);
        }

        @Override
        public int getItemCount() {
            if (wallpapers == null) {
                return 0;
            }
            return wallpapers.size();
        }

        /**
         * Type 2 is a wallpaper cell. Ad items take their type from AdapterHelper, and
         * onCreateViewHolder creates ad holders only for types 300, 400 and 500.
         */
        @Override
        public int getItemViewType(int position) {
            if (wallpapers.get(position).isAds) {
                return AdapterHelper.getAdViewType(wallpapers.get(position).adsType);
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            switch (viewType) {
                case 300:
                case 400:
                case 500:
                    return AdapterHelper.createAdViewHolder(parent, viewType);
                case 2:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallpaper, parent, false);
                    return new WallpaperViewHolder(itemView);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            // Any type other than 2 is bound as an ad, so the holder must have come from
            // AdapterHelper.
            int viewType = getItemViewType(pos);
            final int position = pos;
            final FourDWalls walls = wallpapers.get(pos);
            if (viewType != 2) {
                AdapterHelper.bindAdView(holder, walls, (Activity) context);
            } else {
                WallpaperViewHolder vh = (WallpaperViewHolder) holder;
                vh.labelView.setVisibility(View.GONE);
                String img = walls.getThumb_img();
                // The thumbnail is loaded with a placeholder only when its URL is not empty.
                if (!TextUtils.isEmpty(img)) {
                    WallpaperUtils.loadImageInto(context, R.drawable.placeholder, img, vh.bannerImage);
                }
                // Both views carry the adapter position as a string tag.
                vh.photosLayout.setTag("" + position);
                vh.cardView.setTag("" + position);

                // Passes this adapter as the ItemClickFromTouch target, whose onItemClick leads to
                // onWallpaperClick. If attachTouchListener returns false, a plain click listener
                // is set instead.
                if (!attachTouchListener(vh.cardView, position, walls, this)) {
                    vh.cardView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            onWallpaperClick(view, walls);
                        }
                    });
                }
                // The lock badge follows needsUnlock, so it disappears on rebind once the
                // wallpaper is downloaded, ads are disabled or is_lock is no longer "1".
                if (needsUnlock(walls)) {
                    vh.lockView.setVisibility(View.VISIBLE);
                } else {
                    vh.lockView.setVisibility(View.GONE);
                }
                vh.playIcon.setVisibility(View.VISIBLE);
                vh.playIcon.setImageResource(R.mipmap.ic_fourd___);
                // INVISIBLE rather than GONE keeps the row's space when there is no age text.
                if (vh.agoTimeView != null) {
                    if (!WallpaperUtils.isEmptyString(walls.getAgo_time())) {
                        vh.agoTimeView.setText(walls.getAgo_time());
                        vh.agoTimeView.setVisibility(View.VISIBLE);
                    } else {
                        vh.agoTimeView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Without a network it shows a dialog; without a rotation sensor it returns silently. A
         * locked wallpaper opens the ad dialog, and an unlocked one opens the detail with
         * is_locked false through the interstitial helper.
         */
        public void onWallpaperClick(View itemView, FourDWalls walls) {
             /* Check whether network is available or not. */
            if (!WallpaperUtils.isNetworkAvailable(context)) {
                WallpaperUtils.showNoInternetDialog(context);
                return;
            }
            if (!WallpaperUtils.isRotationSensorAvailable(context)) {
                return;
            }
            boolean isWallpaperLocked = needsUnlock(walls);
            if (isWallpaperLocked) {
                HomeFragment home = HomeFragment.this;
                // The dialog is stored on the fragment so the rewarded-ad listener can close it
                // later; the dismiss listener is attached after show().
                home.adDialog = new AdDialog(home.getActivity(), new AdClickListener(home, walls));
                home.adDialog.setCancelable(true);
                home.adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                home.adDialog.show();
                AdDialog adDialog = home.adDialog;
                DialogDismissListener dialogDismissListener = new DialogDismissListener(home);
                adDialog.setOnDismissListener(dialogDismissListener);
            } else {
                Intent intent = new Intent(context, FourD_DetailActivity.class);
                intent.putExtra("post", walls);
                intent.putExtra("is_locked", false);
                ForeverPicApplication.showInterstitial((Activity) context, intent, false);
                ForeverPicApplication.instance.trackSendDataClick();
            }
        }

        /**
         * Example: is_lock "1", no local folder for the image id and ads enabled gives true. An
         * existing folder or disabled ads gives false before is_lock is checked. An exception from
         * the ads check is ignored, and is_lock decides.
         */
        public final boolean needsUnlock(FourDWalls walls) {
            String isLockedAd = walls.getIs_lock();
            if (new File(WallpaperUtils.getWallpaper4DDir(walls.getImgId())).exists()) {
                return false;
            }
            try {
                if (!ForeverPicApplication.areAdsEnabled()) {
                    return false;
                }
            } catch (Exception ignore) {
            }
            return !WallpaperUtils.isEmptyString(isLockedAd) && isLockedAd.equals("1");
        }

        /**
         * Ignores a null view or object, and any object that is not a FourDWalls.
         */
        @Override
        public void onItemClick(View view, int position, Object object) {
            if (view != null && object != null) {
                if (object instanceof FourDWalls) {
                    onWallpaperClick(view, (FourDWalls) object);
                }
            }
        }

        /**
         * Sets the banner height from the screen width: a third of the width minus six 1dp
         * margins, divided by 0.54. Example: width 1080 and a margin of 3px give 360 - 18 = 342,
         * and 342 / 0.54 = 633 after truncation.
         */
        public class WallpaperViewHolder extends RecyclerView.ViewHolder {

            public View cardView;
            public View lockView;
            public TextView labelView, agoTimeView;
            public ImageView playIcon;
            public ImageView bannerImage;
            public RelativeLayout photosLayout;

            public WallpaperViewHolder(View v) {
                super(v);
                cardView = v.findViewById(R.id.cardViewItem);
                lockView = v.findViewById(R.id.rlLock);
                labelView = (TextView) v.findViewById(R.id.tvLbl);
                agoTimeView = (TextView) v.findViewById(R.id.tvAgoTime);
                playIcon = (ImageView) v.findViewById(R.id.img_play);
                bannerImage = (ImageView) v.findViewById(R.id.img_banner);
                photosLayout = (RelativeLayout) v.findViewById(R.id.rl_photos);
                int width = WallpaperUtils.getDisplayWidth(context);
                int divWidth = (width / 3) - (context.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 6);
                int height = (int) (((double) divWidth) / 0.54d);
                try {
                    // The layout params may be null before the view is attached, and any failure
                    // leaves the height as inflated.
                    if (bannerImage.getLayoutParams() != null) {
                        bannerImage.getLayoutParams().height = height;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * With an empty or null list it shows the no-data message, which hides the grid and sets
     * isLastPage. The first call creates the adapter over the fragment's own list, a vertical grid
     * of AppConstants.COLUMN_COUNT columns with the span lookup, padding and the scroll listener.
     * Later calls give the existing adapter a fresh copy and notify it.
     */
    public static void populateList(HomeFragment fragment) {
        fragment.wallpapers.size();
        fragment.wallpapers.size();
        fragment.stopRefreshing();
        if (fragment.wallpapers != null && fragment.wallpapers.size() > 0) {
            fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            if (fragment.adapter == null) {
                fragment.adapter = fragment.new WallpaperAdapter(fragment.getActivity(), fragment.wallpapers);
                fragment.adapterItemCount = fragment.wallpapers.size() + 1;
                fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), AppConstants.COLUMN_COUNT);
                // The value 1 is RecyclerView's VERTICAL orientation.
                fragment.gridLayoutManager.setOrientation(1);
                if (fragment.gridLayoutManager != null) {
                    // The lookup reads fragment.wallpapers by position to decide which items span
                    // the full row.
                    HomeSpanSizeLookup homeSpanSizeLookup = new HomeSpanSizeLookup(fragment);
                    fragment.gridLayoutManager.setSpanSizeLookup(homeSpanSizeLookup);
                }
                fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);

                int spacing = (int) fragment.getResources().getDimension(R.dimen.content_padding_recycle);
                AppUtils.applyPadding(spacing, fragment.recyclerView);

                // Added only when the adapter is first created, so the scroll listener is
                // registered once.
                fragment.recyclerView.addOnScrollListener(fragment.scrollListener);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.isLoadingMore = false;
            } else {

                fragment.adapter.wallpapers = new ArrayList<>(fragment.wallpapers);
                fragment.adapter.notifyDataSetChanged();
                fragment.adapterItemCount = fragment.wallpapers.size() + 1;
                fragment.isLoadingMore = false;
            }

        } else {
            fragment.showMessage("No data available. Pls try later.");
        }
    }


    /**
     * Recycle view scroll listner.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Fires when the last visible position reaches the item count. Example: total 30, first
        // visible 24, 6 visible gives 30 >= 30, so the next page is requested. firstVisibleItem is
        // -1 when nothing is laid out, which blocks the request.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                if (isLoadingMore) return;
                if (isLastPage) return;
                isLoadingMore = true;
                // The page is advanced before the request is sent; onError steps it back if the
                // request fails.
                pageNumber++;
                View moreProgressIcon = rootView.findViewById(R.id.progressBarLoadMore);
                if (moreProgressIcon != null) {
                    moreProgressIcon.setVisibility(View.VISIBLE);
                }
                fetchWallpapers();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            // no impl
        }
    };

    /**
     * On a refresh it resets paging to page 1 first. It always marks a load in progress and
     * fetches the preferences lazily. When offline, it stops refreshing and shows the no-network
     * text instead of fetching.
     */
    public final void loadFirstPage() {
        if (isRefreshing) {
            adapterItemCount = 0;
            isLoadingMore = true;
            availableIds = "";
            pageNumber = 1;
            isLastPage = false;
            isRefreshing = false;
        }
        isLoadingMore = true;
        if (apiHelper == null) {
            apiHelper = AppPrefs.getInstance(getActivity().getApplicationContext());
        }
        if (!WallpaperUtils.isNetworkAvailable(getActivity())) {
            stopRefreshing();
            showMessage(getActivity().getResources().getString(R.string.error_msg_no_network));
            return;
        }
        fetchWallpapers();
    }

    /**
     * Server Api calling for server data fetch.
     */
    public final void fetchWallpapers() {
        isLoadingMore = true;
        isRequesting = true;
        // Get new wallpapers
        PurchaseService requestBuilder = new PurchaseService(getActivity());
        String url = String.format("%sget_4d_list.php", new Object[]{"https://wallpapers.example/wallpaper/api/v1/"});

        // The header is restyled on the first fetch only. Its height is halved there, so 112px
        // becomes 56px, and the title is set.
        if (!isHeaderStyled) {
            rootView.findViewById(R.id.statusBarView).setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
            rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
            rootView.findViewById(R.id.viewTopShadow).setBackgroundResource(R.drawable.top_bg_gradiant);
            RelativeLayout homeView = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
            int actionBarHeight = homeView.getLayoutParams().height;
            int result = actionBarHeight / 2;
            homeView.getLayoutParams().height = result;
            isHeaderStyled = true;
            TextView titleTextView = (TextView) rootView.findViewById(R.id.tvTitle);
            titleTextView.setText("4D Wallpaper");
        }

        // The page, limit and ids go to the request as strings; the ids are empty for page 1 after
        // a refresh.
        String page = new StringBuilder("").append(pageNumber).toString();
        String limit = new StringBuilder("").append(paginationLimit).toString();
        String ids = availableIds;
        requestBuilder.callback = this;
        ApiRequest request = new FourDWallsRequest(requestBuilder.context, url, page, limit, ids, requestBuilder);
        // A timeout of 120 is set on the request before execute() sends it.
        request.timeout = 120;
        request.execute();
    }

    /**
     * To show message if no contents.
     */
    public final void showMessage(String msg) {
        if (rootView == null) {
            return;
        }
        String[] strArr = new String[]{msg};
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        TextView textView = (TextView) rootView.findViewById(R.id.txt_no);
        textView.setText(strArr[0]);
        isLastPage = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the favourites flag from the arguments; without arguments it stays false.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            WallpaperType wallpaperType = (WallpaperType) getArguments().getSerializable("wallpaperType");
            isFavoriteScreen = getArguments().getBoolean("isFavScreen");
        }
        this.apiHelper = AppPrefs.getInstance(getActivity().getApplicationContext());
        // paginationLimit drives last-page detection in onResult.
        paginationLimit = ForeverPicApplication.instance.getExtras().getPagination_limit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and gets the RewardedAdManager instance; loading starts in
        // onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        RewardedAdManager.getInstance(getActivity());

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears both lists and drops the adapter and view references.
        super.onDestroy();
        if (adapter != null) {
            if (adapter.wallpapers != null) {
                adapter.wallpapers.clear();
                adapter.wallpapers = null;
            }
            adapter = null;
        }
        if(wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }

        swipeRefresh = null;
        rootView = null;
        recyclerView = null;
        gridLayoutManager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The favourites screen hides the header, the status bar view and the search bar. Both
        // search entries are then hidden on every screen, yet each still gets a listener that
        // opens SearchWallpaperActivity.
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        if (isFavoriteScreen) {
            getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
            getView().findViewById(R.id.statusBarView).setVisibility(View.GONE);
            getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        }

        getView().findViewById(R.id.trending_search).setVisibility(View.GONE);
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);

        getView().findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), SearchWallpaperActivity.class);
                HomeFragment.this.startActivity(intent);
            }
        });
        getView().findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), SearchWallpaperActivity.class);
                HomeFragment.this.startActivity(intent);
            }
        });

        boolean load = true;
        Bundle args = getArguments();
        // Loads at once when there are no arguments, no position, or position 0. Example: position
        // 2 does not load here, and loading is left to loadData.
        if (args == null || !args.containsKey("position") || args.getInt("position", 0) == 0) {
        } else {
            load = false;
        }
        if (load) {
            loadFirstPage();
        }
    }
}
