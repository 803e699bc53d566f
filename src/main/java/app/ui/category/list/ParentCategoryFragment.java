/*
 * Shows a vertical list of categories that arrives through the ApiCallback methods. onResult posts
 * ResponseTask to the UI thread, which fills categories and displayedCategories, then calls
 * sortAndAddAds and populateList. sortAndAddAds rebuilds displayedCategories from categories using
 * the saved SELECTED_FILTER_TYPE preference and may put an ad row first. onViewCreated builds the
 * two-item sortMenu, whose listener saves the chosen position to that same preference and sorts
 * again. The adapter is created on the first populateList that has items, and later calls only
 * notify it.
 */
package app.ui.category.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerHolder;
import app.category.adapter.CategoryAdapter;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import wallpaper.storage.AppPrefs;
import app.home.ui.BaseSwipeFragment;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.CustomAds;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.Utils.VideoView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.MenuListAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import app.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParentCategoryFragment extends BaseSwipeFragment
        implements ApiRequest.ApiCallback {
    public RecyclerView recyclerView;
    public View rootView;
    public CategoryAdapter adapter;
    /**
     * Categories in the order received; sorting always works on a copy, so this list keeps the
     * server order.
     */
    public List<Cat> categories = new ArrayList<>();
    /**
     * What the adapter is built from: a sorted copy of categories, optionally with an ad item at
     * index 0. It is cleared and refilled in place, not replaced, until onDestroy nulls it.
     */
    public List<Cat> displayedCategories = new ArrayList<>();
    /**
     * Built in onViewCreated with Popular at position 0 and A-Z at position 1; those positions are
     * the values saved as SELECTED_FILTER_TYPE.
     */
    public PowerMenu sortMenu;

    // Sorts by the saved filter, puts events first and a native ad on top.
    public static void sortAndAddAds(final ParentCategoryFragment fragment, boolean populateList) {
        // -1 means no choice has been saved yet; like 0 (Popular) it keeps the received order, and
        // only 1 sorts by name.
        int filterType = AppPrefs.getInstance(fragment.getActivity()).prefs.getInt("SELECTED_FILTER_TYPE", -1);
        // Sorting a copy leaves categories in server order, so switching back to Popular restores
        // that order.
        List<Cat> toBeSortedCat = new ArrayList<>(fragment.categories);
        switch (filterType) {
            case 0:
                break;
            case 1:
                Collections.sort(toBeSortedCat, new CatNameComparator(fragment));

                break;
        }
        // Collections.sort is stable, so this second sort groups by is_event while keeping the
        // name or server order within each group.
        Collections.sort(toBeSortedCat, new IsEventComparator(fragment));
        fragment.displayedCategories.clear();
        fragment.displayedCategories.addAll(toBeSortedCat);
        // The ad item is inserted after both sorts so it stays at index 0; any exception from the
        // ad lookup is swallowed and the list shows without an ad.
        CustomAds ads = null;
        try {
            if ((ads = HomeActivity.getCustomAds()) != null) {
                Cat item = new Cat();
                item.setNativeAd(ads);
                item.isAds = true;
                fragment.displayedCategories.add(0, item);
            }
        } catch (Exception e) {
        }
        // ResponseTask passes false and calls populateList itself; the sort menu listener passes
        // true.
        if (populateList) {
            fragment.populateList();
        }
    }


    /**
     * Shows the full-screen progress overlay when a request starts; skipped once the view is gone.
     */
    @Override
    public void onLoadStart() {
        if (rootView != null) {
            ((View) rootView.findViewById(R.id.rl_progress)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(IModel result, int statusCode) {
        // Stops the refresh indicator, then posts ResponseTask to the UI thread; if the fragment
        // is detached, the result is dropped.
        stopRefreshing();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ResponseTask(this, result));
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onError(WebServiceError wseError) {
        // Only hides progress on the UI thread; the category list stays as it was and nothing is
        // retried.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    if (rootView != null) {
                        ((View) rootView.findViewById(R.id.rl_progress)).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onAdsLoaded() {

    }

    /**
     * Shows displayedCategories, or the no-content message when it is empty. The first call with
     * items creates the adapter and the vertical layout manager; later calls only notify the
     * adapter.
     */
    public final void populateList() {
        int total = displayedCategories.size();
        stopRefreshing();
        if (displayedCategories != null && displayedCategories.size() > 0) {
            ((View) rootView.findViewById(R.id.rl_no_content)).setVisibility(View.GONE);
            if (adapter == null) {
                this.adapter = new CategoryAdapter(getActivity(), displayedCategories, true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                this.recyclerView.setLayoutManager(mLayoutManager);
                AppUtils.applyPadding((int) getResources().getDimension(R.dimen.content_padding_category), this.recyclerView);
                this.recyclerView.setAdapter(this.adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            String messageToShow = "No data available. pls try later.";
            final String finalMessageToShow = messageToShow;
            String[] msgArray = new String[1];
            msgArray[0] = finalMessageToShow;
            ((View) rootView.findViewById(R.id.rl_no_content)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_no)).setText((CharSequence) msgArray[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate((Bundle) savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parent_category, container, false);
        return this.rootView;
    }

    /**
     * Clears and drops the lists, the adapter and the views; after this displayedCategories is
     * null, so sortAndAddAds and populateList must not run on this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (displayedCategories != null) {
            displayedCategories.clear();
            displayedCategories = null;
        }
        recyclerView = null;
        if (adapter != null) {
            if (adapter.categories != null) {
                adapter.categories.clear();
            }
            adapter.categories = null;
            adapter.context = null;
            adapter = null;
        }
        rootView = null;
        swipeRefresh = null;
    }

    @Override
    public void onHiddenChanged(boolean hide) {

        super.onHiddenChanged(hide);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated((View) view, (Bundle) savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);

        swipeRefresh.setEnabled(false);
        final AppPrefs appPrefs = AppPrefs.getInstance(getActivity());

        PowerMenu.Builder builder = new PowerMenu.Builder(getActivity());
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        builder.setMenuRadius(10.0F);
        builder.setMenuShadow(10.0F);
        builder.setTextColor(getResources().getColor(R.color.update_tag_bg_color));
        builder.setSelectedTextColor(Color.WHITE);
        builder.setMenuColor(Color.WHITE);
        builder.setSelectedMenuColor(getResources().getColor(R.color.update_tag_bg_color));
        // sortMenuListener is a field initialiser, so it already exists when the builder receives
        // it here.
        builder.setOnMenuItemClickListener(sortMenuListener);
        sortMenu = builder.build();

        // Items go straight into the adapter's list, so the order they are added in sets their
        // positions: Popular is 0 and A-Z is 1, matching the switch in sortAndAddAds.
        PowerMenuItem powerMenuItem = new PowerMenuItem("Popular", true);
        MenuBaseAdapter<PowerMenuItem> menuAdapter = sortMenu.getAdapter();
        if (menuAdapter != null) {
            MenuListAdapter listAdapter = (MenuListAdapter) menuAdapter;
            listAdapter.getItemList().add(powerMenuItem);
            listAdapter.notifyDataSetChanged();
        }
        PowerMenuItem sortByNameItem = new PowerMenuItem("A-Z", false);
        menuAdapter = sortMenu.getAdapter();
        if (menuAdapter != null) {
            MenuListAdapter listAdapter = (MenuListAdapter) menuAdapter;
            listAdapter.getItemList().add(sortByNameItem);
            listAdapter.notifyDataSetChanged();
        }
        int selectedType = appPrefs.prefs.getInt("SELECTED_FILTER_TYPE", -1);
        // Out-of-range values, including the unsaved -1, fall back to Popular. Example: with two
        // items a saved 1 stays 1, and a saved 5 becomes 0.
        if (selectedType <= 0 || selectedType >= sortMenu.getAdapter().getItemList().size()) {
            selectedType = 0;
        }
        sortMenu.setSelectedPosition(selectedType);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // State 0 is the idle state, so this runs when scrolling stops with the first row,
                // where any ad row sits, off the top of the list.
                if (newState == 0 && firstVisibleItemPosition > 0) {
                    if (adapter != null) {
                        if (adapter.adHolder != null && HomeActivity.hasCustomAdVideo()) {
                            // Stop the ad video once it is scrolled away
                            AdBannerHolder adHolder = adapter.adHolder;
                            VideoView videoView = adHolder.videoView;
                            // isPlaying is cleared first, so later idle events skip the pause and
                            // stop calls.
                            if (videoView != null && videoView.isPlaying) {
                                videoView.isPlaying = false;
                                videoView.player.pause();
                                videoView.player.stop();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    public OnMenuItemClickListener<PowerMenuItem> sortMenuListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(final int position, PowerMenuItem item) {
            // The menu closes on every click, but the preference write and re-sort run only when
            // the position changes, so tapping the current choice does nothing more.
            sortMenu.dismiss();
            MenuBaseAdapter<PowerMenuItem> menuAdapter = sortMenu.getAdapter();
            if (menuAdapter.getSelectedPosition() != position) {
                if (menuAdapter != null) {
                    menuAdapter.setSelectedPosition(position);
                }
                // commit writes synchronously, so sortAndAddAds on the next line reads the new
                // value from the same preferences.
                AppPrefs.getInstance(getActivity()).prefs.edit().putInt("SELECTED_FILTER_TYPE", position).commit();
                sortAndAddAds(ParentCategoryFragment.this, true);
            }
        }
    };
}
