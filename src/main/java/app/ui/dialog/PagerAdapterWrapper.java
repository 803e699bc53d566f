package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.CustomUI.RecyclerViewPagerCustom;

/**
 * Delegates everything to the wrapped adapter, except that each bound item is stretched to fill
 * the pager along one axis.
 */
public class PagerAdapterWrapper<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final RecyclerViewPagerCustom pagerView;
    public RecyclerView.Adapter<VH> wrappedAdapter;

    public PagerAdapterWrapper(RecyclerViewPagerCustom pagerView, RecyclerView.Adapter<VH> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.pagerView = pagerView;
        // Starts from the wrapped adapter's hasStableIds() value. The overridden setHasStableIds() applies it to both
        // adapters.
        setHasStableIds(this.wrappedAdapter.hasStableIds());
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);

        // in order to fill width or height of the parent
        ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
        // -1 is MATCH_PARENT. Items with no params fill both width and height. Existing params
        // fill only the width when the layout manager's canScrollHorizontally() is true, and only the height
        // otherwise.
        ViewGroup.LayoutParams lp;
        if (itemParams == null) {
            lp = new ViewGroup.LayoutParams(-1, -1);
        } else {
            lp = itemParams;
            if (pagerView.getLayoutManager().canScrollHorizontally()) {
                lp.width = -1;
            } else {
                lp.height = -1;
            }

        }
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(VH holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers are registered on this adapter and also forwarded, so notifications from
        // either adapter reach them.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Mirrors registerAdapterDataObserver(): the observer is removed from both adapters.
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }
}
