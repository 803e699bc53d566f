package app.category.adapter;

import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;

/**
 * Posted by {@link ClickTouchListener#onTouch} after an {@code ACTION_UP} on a
 * short tap (&lt;500ms). Dispatches the {@link ItemClickFromTouch#onItemClick}
 * callback at most once per press.
 */
public class DelayedClickTask implements Runnable {

    public final ClickTouchListener touchListener;

    public DelayedClickTask(ClickTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // Because fired resets only on the next ACTION_DOWN, a second task posted for the same
        // press does nothing.
        if (touchListener.fired) {
            return;
        }
        touchListener.fired = true;
        // The press still counts as fired when no delegate is set.
        if (touchListener.touch != null) {
            touchListener.touch.onItemClick(touchListener.view, touchListener.position, touchListener.item);
        }
    }
}
