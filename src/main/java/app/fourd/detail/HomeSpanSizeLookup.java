/*
 * Tells the fragment's grid how many columns each position spans. Items whose image id is "-1" and
 * ad items fill the whole row of AppConstants.COLUMN_COUNT columns, while other wallpapers take
 * one column. It reads the fragment's wallpapers list, so its positions must match the adapter's.
 */
package app.fourd.detail;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppConstants;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final HomeFragment fragment;

    public HomeSpanSizeLookup(HomeFragment home) {
        super();
        fragment = home;
    }

    @Override
    public int getSpanSize(int position) {
        // An out-of-range position or a null entry lands in the catch block and gets one column.
        try {
            if (fragment.wallpapers != null && fragment.wallpapers.size() > 0 && !TextUtils.isEmpty(fragment.wallpapers.get(position).getImgId()) && fragment.wallpapers.get(position).getImgId().equalsIgnoreCase("-1")) {
                return AppConstants.COLUMN_COUNT;
            }
            if (fragment.wallpapers == null || fragment.wallpapers.size() <= 0 || !fragment.wallpapers.get(position).isAds) {
                return 1;
            }
            return AppConstants.COLUMN_COUNT;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
