package app.common;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small shared helpers: string joins, a preference write, a linear interpolation and the even
 * spacing of a list's items.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to the builder and returns its whole text. */
    public static String appendPath(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** (end - start) * fraction + offset: with offset = start, the value between start and end. */
    public static float interpolate(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /**
     * Spaces the list's items evenly: half the space around each item plus half around the list,
     * so neighbouring items and the edges are all {@code space} apart.
     */
    public static void applyPadding(final int space, RecyclerView recyclerView) {
        final int half = space / 2;
        recyclerView.setPadding(half, half, half, half);
        recyclerView.setClipToPadding(false);
        if (recyclerView.getItemDecorationCount() > 0) {
            return;
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(half, half, half, half);
            }
        });
    }
}
