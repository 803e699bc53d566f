/*
 * Opens the fragment's sortMenu as a drop-down below the clicked view; sortMenu exists only after
 * onViewCreated builds it.
 */
package app.ui.category.list;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {
    public final ParentCategoryFragment fragment;

    public MenuClickListener(ParentCategoryFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        this.fragment.sortMenu.showAsDropDown(v);
    }
}
