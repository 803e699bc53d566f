/*
 * Tracks the carousel's scroll state. A drag raises userScrolling, settling leaves it as it is,
 * and coming to rest clears it. At rest it also asks the hosting HomeActivity, when that is the
 * adapter's context, to reapply the carousel colour.
 */
package app.category.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

public class SpotlightScrollListener  extends RecyclerView.OnScrollListener{
    public final WallAdapter adapter;
    /**
     * True from the start of a drag until the next idle state; a fling that only settles never
     * sets it.
     */
    public boolean userScrolling = false;

    public SpotlightScrollListener(WallAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                userScrolling = true;
                System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::"+userScrolling);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::"+userScrolling);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::"+userScrolling);
                userScrolling = false;

                // The instanceof test already fails for null, so only a HomeActivity context gets
                // its colour updated when the pager stops.
                if (this.adapter.context != null && this.adapter.context instanceof HomeActivity)
                    ((HomeActivity) this.adapter.context).applyCarouselColor();

                try {
                    this.adapter.carouselView.getCurrentPosition();
                } catch (Exception e) {
                }
                break;
        }
    }
}
