/*
 * Tells a GridLayoutManager how many columns each grid position spans by reading the wallpapers
 * list of a WallpaperListFragment at layout time. Marker items and ad items take a whole row of
 * AppConstants.COLUMN_COUNT columns, and everything else takes one column.
 */
package app.home.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppConstants;

/**
 * Gives ad items and items with image id "-1" or "-2" the full row width.
 */
public class AdsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Read on every getSpanSize call, so the span follows the list contents at layout time, not at
     * construction.
     */
    public final WallpaperListFragment adapter;

    public AdsSpanSizeLookup(WallpaperListFragment adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // A position past the list end or a null item throws inside this block, and the catch
        // returns span 1 for it.
        try {
            if (adapter.wallpapers != null && adapter.wallpapers.size() > 0
                    && !TextUtils.isEmpty(adapter.wallpapers.get(position).getImgId())
                    && adapter.wallpapers.get(position).getImgId().equalsIgnoreCase("-1")) {
                return AppConstants.COLUMN_COUNT;
            }
            if (adapter.wallpapers != null && adapter.wallpapers.size() > 0
                    && !TextUtils.isEmpty(adapter.wallpapers.get(position).getImgId())
                    && adapter.wallpapers.get(position).getImgId().equalsIgnoreCase("-2")) {
                return AppConstants.COLUMN_COUNT;
            }
            if (adapter.wallpapers != null && adapter.wallpapers.size() > 0
                    && adapter.wallpapers.get(position).isAds) {
                return AppConstants.COLUMN_COUNT;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
