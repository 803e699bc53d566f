/*
 * Records the filter hint as shown in preferences, then opens the fragment's sort menu below the
 * given anchor view.
 */
package app.ui.category.list;

import android.view.View;

import wallpaper.storage.AppPrefs;

public class FilterMenuHintRunnable implements Runnable {
    public final ParentCategoryFragment fragment;
    public final AppPrefs prefs;
    public final View anchorView;

    public FilterMenuHintRunnable(ParentCategoryFragment fragment, AppPrefs prefs, View anchorView) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        try {
            // The flag is committed before the menu opens, so it stays recorded even if
            // showAsDropDown throws; exceptions from either step are only printed.
            this.prefs.prefs.edit().putInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", 1).commit();
            this.fragment.sortMenu.showAsDropDown(anchorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
