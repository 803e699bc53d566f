package com.cg.live.wallsengine.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.PagerAdapterWrapper;

/**
 * A RecyclerView that pages like a ViewPager: each item fills the view, smooth scrolls run at a
 * settable speed, and listeners hear when the page in the middle changes.
 */
public class RecyclerViewPagerCustom extends RecyclerView {

    /**
     * Told the old and new page each time scrolling settles on another page.
     */
    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    public List<OnPageChangedListener> onPageChangedListeners;

    /**
     * Smooth scroll speed: milliseconds to travel one inch. Lower is faster.
     */
    public float millisecondsPerInch = 100F;

    public int lastPosition = 0;

    public RecyclerViewPagerCustom(Context context) {
        super(context);
    }

    public RecyclerViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPagerCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new PagerAdapterWrapper(this, adapter));
    }

    /**
     * The adapter position of the child nearest the middle, or the last settled page when no
     * child is laid out.
     */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || getChildCount() == 0) {
            return lastPosition;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        int center = horizontal ? getWidth() / 2 : getHeight() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best == NO_POSITION ? lastPosition : best;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int newPosition = getCurrentPosition();
            if (newPosition != lastPosition) {
                int oldPosition = lastPosition;
                lastPosition = newPosition;
                if (onPageChangedListeners != null) {
                    for (OnPageChangedListener listener : new ArrayList<>(onPageChangedListeners)) {
                        listener.onPageChanged(oldPosition, newPosition);
                    }
                }
            }
        }
    }
}
