/*
 * Wires each row's press feedback to the shared adapter state: ClickAnimationAdapter installs one
 * listener per row, the listener scales the row on press and release, and a short tap schedules a
 * DelayedClickTask that reads and sets this listener's fired flag. The adapter's pressed flag is
 * shared by every row's listener. ACTION_DOWN must precede ACTION_UP, because it resets fired and
 * records downTime.
 */
package app.category.adapter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;

import java.util.Calendar;

import app.util.WallpaperUtils;

/**
 * Touch listener used by {@link ClickAnimationAdapter} rows. Scales the row
 * down on {@code ACTION_DOWN}, back up on {@code ACTION_UP} or
 * {@code ACTION_CANCEL}, and fires {@link ItemClickFromTouch#onItemClick}
 * shortly after release when it was a quick tap and the adapter's
 * {@code pressed} flag is not set.
 */
public class ClickTouchListener implements View.OnTouchListener {

    public final int position;
    public final View view;
    /**
     * Reset on each ACTION_DOWN and set by DelayedClickTask, so one press delivers at most one
     * click.
     */
    public boolean fired;
    public long downTime;
    public final ItemClickFromTouch touch;
    public final Object item;
    public final ClickAnimationAdapter adapter;

    public ClickTouchListener(ClickAnimationAdapter adapter, int position, View view, ItemClickFromTouch touch,
                              Object item) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.touch = touch;
        this.item = item;
        this.fired = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            event.getAction();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fired = false;
                    adapter.pressed = false;
                    // Press start for the tap-length check, e.g. down at 1000 ms and up at 1400 ms
                    // gives 400 < 500, so a click is scheduled; up at 1600 ms gives 600 and none
                    // is.
                    downTime = Calendar.getInstance().getTimeInMillis();
                    WallpaperUtils.animateScaleDown(view);
                    break;
                case MotionEvent.ACTION_UP:
                    WallpaperUtils.animateScaleUp(view);
                    // If pressed is true by release time, the release only restores the scale and
                    // schedules no click.
                    if (adapter.pressed) {
                        adapter.pressed = false;
                        break;
                    }
                    adapter.pressed = false;

                    long time = Calendar.getInstance().getTimeInMillis();
                    if (time - downTime < 500) {
                        // The Handler binds to the looper of the thread delivering touch events,
                        // so the click runs there 100 ms after release.
                        Handler handler = new Handler();
                        handler.postDelayed(new DelayedClickTask(this), 100);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    WallpaperUtils.animateScaleUp(view);
                    adapter.pressed = false;
                    break;
            }
        } catch (Exception | Error e) {
        }
        // Consuming every event keeps the view's own click handling from running, so clicks arrive
        // only through the delayed task.
        return true;
    }
}
