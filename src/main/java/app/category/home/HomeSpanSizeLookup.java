/*
 * Gives GridLayoutManager the span of each HomeFragment grid item by reading the fragment's
 * categories list at that position.
 */
package app.category.home;

import androidx.recyclerview.widget.GridLayoutManager;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {


    public final HomeFragment fragment;

    public HomeSpanSizeLookup(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            if (fragment.categories != null && fragment.categories.size() > 0) {
                // Ad items fill both columns of the two-column grid; any other item, or an
                // exception such as an out-of-range position, gets one column.
                if (fragment.categories.get(position).isAds) {
                    return 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
