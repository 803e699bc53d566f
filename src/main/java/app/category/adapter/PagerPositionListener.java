/*
 * Handles carousel page changes: restores the scroll-speed value at page 0 and then asks the
 * adapter to re-arm its five-second auto-scroll.
 */
package app.category.adapter;

import android.util.Log;

import com.cg.live.wallsengine.CustomUI.RecyclerViewPagerCustom;

public class PagerPositionListener implements RecyclerViewPagerCustom.OnPageChangedListener {
    public final WallAdapter.CarouselHolder carouselHolder;
    public final WallAdapter adapter;

    public PagerPositionListener(WallAdapter adapter, WallAdapter.CarouselHolder carouselViewHolder) {
        this.adapter = adapter;
        this.carouselHolder = carouselViewHolder;
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {


        Log.d("test","oldPosition:"+oldPosition + " newPosition:"+newPosition);

        // Reaching page 0, for example by the wrap-around jump that set the value to 25, puts it
        // back to 100 for later steps.
        if (newPosition == 0) {
            carouselHolder.carouselPager.setMillisecondsPerInch(100F);
        }
        adapter.startAutoScroll();
    }
}
