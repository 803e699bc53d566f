package app.category.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.ItemClickFromTouch;

/**
 * Adapter base for rows that want a press (scale-down/up) animation routed
 * through {@link app.util.WallpaperUtils}.
 * <p>
 * Subclasses call {@link #attachTouchListener(View, int, Object, ItemClickFromTouch)}
 * to wire the shared click animation onto a row view; the actual click is
 * delivered back via {@link ItemClickFromTouch#onItemClick(View, int, Object)}.
 */
public abstract class ClickAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every row of this adapter. If it is true at ACTION_UP, the listener skips that
     * click. Every touch event resets it to false.
     */
    public boolean pressed = false;

    /**
     * Resets the scale of {@code objView} and, when the
     * {@code isClickAnimationEnableNew} flag is on, attaches an animated touch
     * listener that fires
     * {@link ItemClickFromTouch#onItemClick(View, int, Object)} shortly after a
     * quick tap.
     *
     * @param objView       root view to scale and receive the touch listener
     * @param postion       adapter position carried through to the callback
     * @param data          row data carried through to the callback
     * @param itemClickFrom click delegate, may be {@code null}
     * @return {@code true} if a touch listener was installed
     */
    public boolean attachTouchListener(View objView, int postion, Object data, ItemClickFromTouch itemClickFrom) {
        // The scale is reset first, so a recycled row does not keep a size left over from an
        // earlier press animation.
        if (objView != null) {
            objView.setScaleX(1f);
            objView.setScaleY(1f);
        }

        // Any failure reading the extras leaves the flag false, and then no listener is installed.
        boolean isClickAnimationEnableNew = false;
        try {
            isClickAnimationEnableNew = ForeverPicApplication.instance.getExtras().isClickAnimationEnableNew();
        } catch (Exception | Error ignored) {
        }

        if (objView != null && isClickAnimationEnableNew) {
            try {
                objView.setOnTouchListener(new ClickTouchListener(this, postion, objView, itemClickFrom, data));
                return true;
            } catch (Exception | Error ignored) {
            }
        }
        // Returns false for a null view, for a disabled flag, or when the listener could not be
        // set. The caller then has to handle clicks another way.
        return false;
    }
}
