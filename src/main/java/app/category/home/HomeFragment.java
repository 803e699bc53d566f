/*
 * Shows a two-column grid of categories with native ad items mixed in, built from a category
 * response cached in preferences rather than fetched here. onViewCreated calls loadCategories
 * unless the "position" argument is non-zero. loadCategories parses the stored string and hands
 * the model straight to onResult, which copies the quote categories, inserts ads, refills
 * categories and then, on the UI thread, creates or refreshes CategoryAdapter. HomeSpanSizeLookup
 * reads the same categories field so that ad items fill a row. Tapping a cell opens
 * WallListActivity with that Cat after a network check, and onDestroy clears the lists and drops
 * view references.
 */
package app.category.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Category.WallListActivity;

import ads.nativeads.AdapterHelper;
import ads.nativeads.NativeAdManager;
import app.common.AppUtils;
import app.category.adapter.ClickAnimationAdapter;
import app.wallpaper.api.CategoryInfoRequest;
import app.executor.ApiRequest.ApiCallback;
import app.executor.WebServiceError;
import wallpaper.storage.AppPrefs;
import app.home.ui.BaseSwipeFragment;
import app.util.Analytics;
import app.util.WallpaperUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseSwipeFragment implements ApiCallback {

    /**
     * Inflated in onCreateView and set to null in onDestroy; onLoadStart, onError and
     * showEmptyMessage check it for null before touching views.
     */
    public View rootView;

    /**
     * Grid contents, ad items included. HomeSpanSizeLookup reads it by position, and on the first
     * load the adapter is given this same list object rather than a copy.
     */
    public List<Cat> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Set true when loadCategories starts, and back to false once the grid is shown or onError
     * runs.
     */
    public boolean loading = false;
    public AppPrefs mAppPrefs;

    /**
     * Shows the rl_progress overlay; onResult and onError hide it again.
     */
    @Override
    public void onLoadStart() {
        if (rootView != null) {
            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(IModel mModel, int request_id) {
        // The code below uses getActivity() for runOnUiThread and dialogs, so nothing is done once
        // the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        stopRefreshing();
        // Any exception below, including a ClassCastException for a model that is not a
        // CatInfoModel, is only printed; no empty message is shown for it.
        try {
            rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
             //Cast the parsed response
             CatInfoModel model = (CatInfoModel) mModel;
           //Check response is success or not
            if (model != null && model.getResponse()) {

                // With a successful response but a null result, only the progress overlay is
                // hidden and the list stays as it was.
                if (model.getResult() != null) {

                    //get category list from CatInfoModel class
                    List<Cat> arrayListSet = model.getQuote_cat();
                    // The model's list is copied before ads are inserted. If getQuote_cat()
                    // returns null, the copy throws and the catch only prints it.
                    ArrayList<Cat> modifiedArraylist = new ArrayList<>(arrayListSet);

                    //Insert native ad items into the category list
                    getActivity();
                    // insertCatAds returns the list to use, so its result replaces the copy; 6 is
                    // passed here, where StockFragment passes 8.
                    modifiedArraylist = NativeAdManager.insertCatAds(6, modifiedArraylist);

                    // Items replace the previous contents, so each successful call shows the
                    // response once.
                    categories.clear();
                    categories.addAll(modifiedArraylist);

                    // When onResult is reached from loadCategories on the main thread,
                    // runOnUiThread runs this block at once, so the grid is filled before
                    // loadCategories returns.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int itemCount = categories.size();

                            stopRefreshing();
                            // If the list is empty after ad insertion, the no-data message is
                            // shown instead of the grid.
                            if (categories != null && categories.size() > 0) {
                                rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);

                                // The first load builds the adapter, the two-column grid and the
                                // padding; later loads reuse them and only swap in the new data.
                                if (adapter == null) {

                                    //Create the adapter for the recycler view
                                    adapter = new CategoryAdapter(getActivity(), categories);

                                    //Set Layout Manager
                                    layoutManager = new GridLayoutManager(getActivity(), 2);
                                    // 1 is the vertical orientation constant, so the grid scrolls
                                    // vertically with 2 columns across.
                                    layoutManager.setOrientation(1);
                                    if (layoutManager != null) {
                                        // Through HomeSpanSizeLookup, ad items span both columns,
                                        // so each ad sits on its own row.
                                        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(HomeFragment.this));
                                    }
                                    recyclerView.setLayoutManager(layoutManager);
                                    // getDimension returns pixels as a float; the cast drops the
                                    // fraction before the value is applied as the list's padding.
                                    int space = (int) getResources().getDimension(R.dimen.content_padding_recycle);
                                    AppUtils.applyPadding(space, recyclerView);
                                    recyclerView.setAdapter(adapter);

                                    loading = false;

                                } else {
                                    // The adapter gets a fresh copy, so later changes to
                                    // categories no longer alter its data directly.
                                    adapter.cats = new ArrayList<>(categories);
                                    adapter.notifyDataSetChanged();
                                    loading = false;
                                }
                            } else {
                                showEmptyMessage("No data available. Pls try later.");
                            }
                        }
                    });
                }
            } else if (model != null && !model.getResponse()) {
                //Show an alert dialog of error from backend
                WallpaperUtils.showInfoDialog(getActivity(), getString(R.string.error_title), model.getResponseMessage(), "Ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(WebServiceError mWebServiceError) {
        // Nothing is scheduled once the fragment has no activity. Inside the block, rootView is
        // checked again because the view may be destroyed before the block runs.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    if (rootView == null) return;
                    // progressBarLoadMore may not be in this layout, so findViewById can return
                    // null here.
                    View mView = rootView.findViewById(R.id.progressBarLoadMore);
                    if (mView != null) {
                        mView.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    loading = false;
                }
            });
        }
    }


    /**
     * Left empty; the grid is filled only through loadCategories.
     */
    @Override
    public void loadData() {
    }

    //Parse the cached category response when a network connection is available
    public final void loadCategories() {
        // Needs an attached activity, because getActivity() is used unguarded here and below.
        // mAppPrefs is normally set in onCreate, and the null check covers the case where it is
        // not.
        loading = true;
        if (mAppPrefs == null)
            mAppPrefs = AppPrefs.getInstance(getActivity().getApplicationContext());
        String result;
        // The network check only decides between the cached data and the no-network message; no
        // request is made here. The string stored under key "104", with "" as the default, is
        // parsed and passed to onResult as request 104 within this same call.
        if (WallpaperUtils.isNetworkAvailable(getActivity())) {
            loading = true;

            result = mAppPrefs.prefs.getString("104", "");
            onResult(CategoryInfoRequest.parseCatInfo(result), 104);
        } else {
            //If network is not available, shows No Network Error message
            showEmptyMessage(getActivity().getResources().getString(R.string.error_msg_no_network));
        }
    }

    //Show the no-content view with the given message
    public final void showEmptyMessage(String message) {
        // A call after the view is destroyed has no effect.
        if (rootView == null) {
            return;
        }
        String[] messages = new String[]{
                message
        };

        // Shows the no-content panel and hides the list, the reverse of what a successful onResult
        // does.
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.txt_no)).setText(messages[0]);
    }

    @Override
    public void onDestroy() {
        // After the first load, adapter.cats is the same object as categories, so clearing it also
        // empties categories. Both are then set to null, along with the view references and the
        // inherited swipeRefresh.
        super.onDestroy();
        if (adapter != null) {
            if (adapter.cats != null) {
                adapter.cats.clear();
                adapter.cats = null;
            }
            adapter = null;
        }

        if (categories != null) {
            categories.clear();
            categories = null;
        }

        swipeRefresh = null;
        rootView = null;
        recyclerView = null;
        layoutManager = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are attached before onCreate, so getActivity() is expected to be non-null
        // here.
        this.mAppPrefs = AppPrefs.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView must be set before loadCategories runs, because onResult attaches the
        // layout manager and adapter to it.
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // Swipe-to-refresh is turned off, and the search views of the shared fragment_home layout
        // are hidden.
        swipeRefresh.setEnabled(false);
        getView().findViewById(R.id.trending_search).setVisibility(View.GONE);
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);

        boolean loadNow = true;

        // The categories load at once when there are no arguments, no "position" key, or position
        // 0. Any other position, for example 3, leaves the grid empty until loadCategories is
        // called.
        Bundle bundle = this.getArguments();
        if(bundle != null && bundle.containsKey("position")) {
            int position = bundle.getInt("position", 0);
            if(position != 0) {
                loadNow = false;
            }
        }

        if(loadNow){
            loadCategories();
        }
    }

    /**
     * Empty; ad items reach the grid only through insertCatAds in onResult.
     */
    @Override
    public void onAdsLoaded() {

    }

    //Adapter for the category grid
    public class CategoryAdapter extends ClickAnimationAdapter implements ItemClickFromTouch {

        /**
         * The data the grid shows; getItemCount treats null, as left by onDestroy, as zero items.
         */
        public List<Cat> cats;
        public Context context;

        /**
         * Keeps the given list without copying it; the AppPrefs.getInstance result is not stored.
         */
        public CategoryAdapter(Context context, List<Cat> catList) {
            this.context = context;
            this.cats = catList;
            AppPrefs.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return cats == null ? 0 : cats.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Ad items get a view type from AdapterHelper based on adsType; every other item is
            // type 2, the category cell.
            if (cats.get(position).isAds) {
                return AdapterHelper.getAdViewType(cats.get(position).adsType);
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewType) {

            // The second parameter, named viewType, holds the adapter position. The real view type
            // is looked up from it, and the same value indexes cats and is used as pos below.
            int itemViewType = getItemViewType(viewType);
            final Cat cat = cats.get(viewType);

            // Any type other than 2 is treated as an ad and bound by AdapterHelper, which receives
            // the context cast to Activity.
            if (itemViewType != 2) {
                AdapterHelper.bindAdView(holder, cat, (Activity) (context));
            } else {
                int pos = viewType;
                CatViewHolder viewHolder = (CatViewHolder) holder;
                viewHolder.label.setVisibility(View.GONE);

                // doShuffle runs on every bind before the images are read, so the banner comes
                // from whatever image sits at index 0 after that call.
                cat.doShuffle();
                List<?> catImages = cat.getImages();
                if (catImages != null && catImages.size() > 0) {
                    // The banner URL is the folder path followed by the first image name; for
                    // example, "cats/" plus "a.jpg" gives "cats/a.jpg".
                    String imgUrl = cat.getFolderPath() + (String) catImages.get(0);
                    if (!TextUtils.isEmpty(imgUrl))
                        WallpaperUtils.loadImageInto(context, R.drawable.placeholder, imgUrl, viewHolder.bannerImage);
                }
                // Only the title's visibility follows needToShowCatName; its text is set either
                // way.
                if (cat.needToShowCatName()) {
                    viewHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.titleText.setVisibility(View.GONE);
                }
                viewHolder.titleText.setText(cat.getCatName());

                viewHolder.photosLayout.setTag("" + pos);
                viewHolder.cardView.setTag("" + pos);

                // attachTouchListener gets this adapter as the ItemClickFromTouch target, and its
                // onItemClick opens the category. When attachTouchListener returns false, a plain
                // click listener does the same.
                if (!attachTouchListener(viewHolder.cardView, pos, cat, this)) {
                    viewHolder.cardView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openCategory(v, cat);
                        }
                    });
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // Type 2 inflates a category cell, and types 300, 400 and 500 get ad holders from
            // AdapterHelper; any other type returns null.
            if (viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_cat_wallpaper, parent, false);
                final CatViewHolder holder = new CatViewHolder(v);

                return holder;
            } else {
                if (viewType == 300 || viewType == 400 || viewType == 500) {
                    return AdapterHelper.createAdViewHolder(parent, viewType);
                }
            }
            return null;
        }

        @Override
        public void onItemClick(View view, int position, Object clickedItem) {
            // Only non-null Cat items open a category; other clicks are ignored.
            if (view != null && clickedItem != null) {
                if (clickedItem instanceof Cat) {
                    openCategory(view, (Cat) clickedItem);
                }
            }
        }


        //View holder for a category item
        public class CatViewHolder extends RecyclerView.ViewHolder {
            public View cardView;
            public RelativeLayout photosLayout;
            public ImageView bannerImage;
            public ImageView playIcon;
            public TextView titleText;
            public TextView label;

            public CatViewHolder(View v) {
                super(v);
                cardView = v.findViewById(R.id.cardViewItem);
                label = (TextView) v.findViewById(R.id.tvLbl);
                titleText = (TextView) v.findViewById(R.id.tvCatTitle);
                playIcon = (ImageView) v.findViewById(R.id.img_play);
                bannerImage = (ImageView) v.findViewById(R.id.img_banner);
                photosLayout = (RelativeLayout) v.findViewById(R.id.rl_photos);
                // The banner height comes from the screen width: half the width minus four 1dp
                // margins, divided by 0.714. For example, a width of 1080 px and margin_1dp of 3
                // px give 540 - 12 = 528, then 528 / 0.714 ≈ 739.5, which the cast turns into 739
                // px.
                int width = WallpaperUtils.getDisplayWidth(context);
                int spacing = (int) (context.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 4);

                int mImageHeightPixel = width / 2 - (spacing);
                double calc = mImageHeightPixel / 0.714;
                int finalHtPixel = (int) calc;
                try {
                    // The height is only set when the banner has layout params; any exception here
                    // is ignored.
                    if (bannerImage.getLayoutParams() != null) {
                        bannerImage.getLayoutParams().height = finalHtPixel;
                    }

                } catch (Exception e) {

                }
            }

        }

        public void openCategory(View v, final Cat cat) {
            // Without a connection, only the no-internet dialog appears, and nothing is logged or
            // tracked.
            if (!WallpaperUtils.isNetworkAvailable(context)) {
                //If internet is not available, can't open next activity
                WallpaperUtils.showNoInternetDialog(context);
                return;
            }
            // The intent carries the Cat itself as "category", is_normal_cat false, and the name.
            // It is handed to the application's showInterstitial instead of being started here,
            // and then the click is logged and tracked.
            Intent mIntent = new Intent(getActivity(), WallListActivity.class);
            mIntent.putExtra("category", cat);
            mIntent.putExtra("is_normal_cat", false);
            mIntent.putExtra("category_name", cat.getCatName());
            ForeverPicApplication.showInterstitial(getActivity(), mIntent, false);
            Analytics.logEvent("Category_Screen","Category_Click", cat.getCatName());
            ForeverPicApplication.instance.trackSendDataClick();

        }
    }

}
