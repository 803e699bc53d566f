/*
 * Gives advertisement items in HomeFragment's wall list the full grid width of
 * AppConstants.COLUMN_COUNT spans and every other item one span; any exception, such as an
 * out-of-range position, falls back to one span.
 */
package wallpaper.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppConstants;

public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeFragment homeFragment;

    public AdSpanSizeLookup(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            if (homeFragment.wallList != null && homeFragment.wallList.size() > 0 && homeFragment.wallList.get(position).isAds)
                return AppConstants.COLUMN_COUNT;
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
