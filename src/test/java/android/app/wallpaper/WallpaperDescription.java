package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method
 * signatures, so on SDK 35 (whose android-all lacks it) WallpaperManager cannot even load without it.
 * Nothing on SDK 35 makes one.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
