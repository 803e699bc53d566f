/*
 * Sets the span of each item in SearchWallpaperActivity's wallpaper grid from that activity's
 * wallpapers list.
 */
package app.search;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cg.live.wallsengine.UiModule.Search.SearchWallpaperActivity;

import app.util.AppConstants;

public class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchWallpaperActivity activity;

    public SearchSpanSizeLookup(SearchWallpaperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            if (activity.wallpapers != null && activity.wallpapers.size() > 0) {
                // Items that carry a native ad, or whose image id equals "-111" ignoring case,
                // fill a whole row of AppConstants.COLUMN_COUNT columns. Other items, and any
                // lookup that throws (for example on a null image id), take one column.
                if (activity.wallpapers.get(position).getNativeAd() != null) {
                    return AppConstants.COLUMN_COUNT;
                }
            }
            if (activity.wallpapers != null && activity.wallpapers.size() > 0 && activity.wallpapers.get(position).getImgId().equalsIgnoreCase("-111")) {
                return AppConstants.COLUMN_COUNT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
