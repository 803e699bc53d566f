/*
 * Reacts to TabLayout selections on the home screen. The selected tab's position indexes
 * activity.tabMenus, and that entry's type string picks one branch of a switch. When its fragment
 * exists, each branch makes that fragment activity.currentFragment, shows or hides filterImageView
 * and may start a first load. Even when the fragment is null, the branch still sets the title text
 * and top colors. A type matching no case has no effect, and the reselect and unselect callbacks
 * do nothing.
 */
package app.home.ui;

import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import app.ui.category.list.FilterMenuHintRunnable;
import app.ui.category.list.MenuClickListener;
import app.ui.category.list.ParentCategoryFragment;
import app.ui.category.list.ResponseTask;
import wallpaper.storage.AppPrefs;
import app.wallpaper.api.CategoryInfoRequest;

/**
 * Updates the home screen (current fragment, filter button, title and colors)
 * when a tab is selected.
 */
public class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * Owner of all tab fragments, the filter button and the title and color helpers that every
     * branch uses.
     */
    public final HomeActivity activity;
    public final ViewPager viewPager;

    public HomeTabSelectedListener(HomeActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.getCurrentItem();
        // Tab positions must line up with tabMenus indices. A position beyond the list throws
        // IndexOutOfBoundsException, and a null type throws NullPointerException at the switch.
        String newView = activity.tabMenus.get(tab.getPosition()).type;
        // A String switch compares with equals, so types must match these constants exactly,
        // including case.
        switch (newView) {
            case "NEWLY_POPULAR":
                if (activity.popularFragment != null) {
                    // The popular tab pauses its adapter when shown, and every other branch
                    // resumes it, but only when that branch's own fragment is non-null.
                    activity.popularFragment.pauseAdapter();
                    activity.popularFragment.showFilterMenu();
                    activity.currentFragment = activity.popularFragment;
                    // Popular, live, 4K and category show the filter button; 4D, for-you, stock
                    // and quotes hide it.
                    activity.filterImageView.setVisibility(View.VISIBLE);
                }
                activity.setSplashTitle(activity.getResources().getString(R.string.splash_title_name));
                // Popular is the only tab that passes white first, themeColor second and true; the
                // others pass lastColor, white and false.
                activity.applyTopColor(activity.getResources().getColor(R.color.white), activity.themeColor, true);
                // Only this branch increments the application's resume count, once per selection
                // of the popular tab.
                ForeverPicApplication.instance.incrementResumeCount();
                break;
            case "NEWLY_PARALLAX":
                if (activity.fourDFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    // Loads the first page only when there is no data or no adapter and no load is
                    // already running, so repeated tab switches do not stack requests.
                    if (activity.fourDFragment.wallpapers == null
                            || activity.fourDFragment.wallpapers.size() == 0
                            || activity.fourDFragment.adapter == null) {
                        if (!activity.fourDFragment.isLoadingMore) {
                            activity.fourDFragment.loadFirstPage();
                        }
                    }
                    activity.currentFragment = activity.fourDFragment;
                    activity.filterImageView.setVisibility(View.GONE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_fourd));
                break;
            case "NEWLY_LIVE":
                if (activity.liveWallFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    // The live, for-you and 4K tabs call refresh on every selection instead of
                    // checking for existing data.
                    activity.liveWallFragment.refresh();
                    activity.currentFragment = activity.liveWallFragment;
                    activity.filterImageView.setVisibility(View.VISIBLE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_live));
                break;
            case "NEWLY_FORU":
                if (activity.forYouFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    activity.forYouFragment.refresh();
                    activity.currentFragment = activity.forYouFragment;
                    activity.filterImageView.setVisibility(View.GONE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_for_you));
                break;
            case "NEWLY_FOURK":
                if (activity.fourKFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    activity.fourKFragment.refresh();
                    activity.currentFragment = activity.fourKFragment;
                    activity.filterImageView.setVisibility(View.VISIBLE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_fourk));
                break;
            case "NEWLY_STOCK":
                if (activity.stockFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    // Same guard as the 4D tab but on categories and the loading flag; the quotes
                    // tab below repeats it.
                    if (activity.stockFragment.categories == null
                            || activity.stockFragment.categories.size() == 0
                            || activity.stockFragment.adapter == null) {
                        if (!activity.stockFragment.loading) {
                            activity.stockFragment.loadCategories();
                        }
                    }
                    activity.currentFragment = activity.stockFragment;
                    activity.filterImageView.setVisibility(View.GONE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_stock));
                break;
            case "NEWLY_QUOTES":
                if (activity.quotesFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    if (activity.quotesFragment.categories == null
                            || activity.quotesFragment.categories.size() == 0
                            || activity.quotesFragment.adapter == null) {
                        if (!activity.quotesFragment.loading) {
                            activity.quotesFragment.loadCategories();
                        }
                    }
                    activity.currentFragment = activity.quotesFragment;
                    activity.filterImageView.setVisibility(View.GONE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_quotes));
                break;
            case "NEWLY_CATEGORY":
                if (activity.categoryFragment != null) {
                    if (activity.popularFragment != null) {
                        activity.popularFragment.resumeAdapter();
                    }
                    ParentCategoryFragment fragment4 = activity.categoryFragment;
                    AppPrefs prefs = AppPrefs.getInstance(fragment4.getActivity());
                    // The default -1 comes back only when the key is absent, and only then is
                    // FilterMenuHintRunnable posted after 700 ms with the prefs and the button.
                    int filterTypeDisplayed = prefs.prefs.getInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", -1);
                    if (HomeActivity.instance != null) {
                        // The button comes from the static HomeActivity.instance rather than
                        // activity; when that static is null, neither the click listener nor the
                        // hint is set.
                        View filterImage2 = HomeActivity.instance.filterImageView;
                        filterImage2.setOnClickListener(new MenuClickListener(fragment4));
                        if (filterTypeDisplayed == -1) {
                            try {
                                // Creating the Handler throws on a thread without a Looper; the
                                // exception is printed and the hint is skipped.
                                new Handler().postDelayed(new FilterMenuHintRunnable(fragment4, prefs, filterImage2), 700);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // With no categories in memory, the cached string under key "104" is parsed
                    // and passed to ResponseTask on the UI thread, after the refresh spinner is
                    // stopped.
                    if (fragment4.categories == null || fragment4.categories.size() <= 0) {
                        CatInfoModel catDataModel2 = CategoryInfoRequest.parseCatInfo(prefs.prefs.getString("104", ""));
                        fragment4.stopRefreshing();
                        if (fragment4.getActivity() != null) {
                            fragment4.getActivity().runOnUiThread(new ResponseTask(fragment4, catDataModel2));
                        }
                    }
                    activity.currentFragment = activity.categoryFragment;
                    activity.filterImageView.setVisibility(View.VISIBLE);
                }
                activity.applyTopColor(activity.lastColor, activity.getResources().getColor(R.color.white), false);
                activity.setSplashTitle(activity.getResources().getString(R.string.title_category));
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
