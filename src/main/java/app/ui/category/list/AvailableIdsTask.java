/*
 * Fills the fragment's empty availableIds from its current wallpapers, and requestWallpapers sends
 * that string with each page request; WallListFragment.onCreate runs this on a new thread.
 */
package app.ui.category.list;

import app.util.WallpaperUtils;

// Builds the quoted, comma-separated ids of the wallpapers already shown
public class AvailableIdsTask implements Runnable {
    public final WallListFragment fragment;

    public AvailableIdsTask(WallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (WallpaperUtils.isEmptyString(this.fragment.availableIds) && this.fragment.wallpapers.size() > 0) {
            for (int i = 0; i < this.fragment.wallpapers.size(); i++) {
                String imgId = this.fragment.wallpapers.get(i).getImgId();
                // The first id starts the string and each later id is appended after a comma, so
                // ids 7 and 9 give '7','9'.
                if (WallpaperUtils.isEmptyString(this.fragment.availableIds)) {
                    WallListFragment wallListFragment = this.fragment;
                    wallListFragment.availableIds = "'" + imgId + "'";
                } else {
                    WallListFragment wallListFragment2 = this.fragment;
                    wallListFragment2.availableIds = wallListFragment2.availableIds + ",'" + imgId + "'";
                }
            }
        }
    }
}
