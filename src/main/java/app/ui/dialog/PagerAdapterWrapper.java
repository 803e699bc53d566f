package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.CustomUI.RecyclerViewPagerCustom;

/**
 * Delegates everything to the wrapped adapter, except that each bound item is stretched to fill
 * the pager along one axis.
 */
public class PagerAdapterWrapper<VH extends RecyclerView.a0> extends RecyclerView.e<VH> {

    public final RecyclerViewPagerCustom pagerView;
    public RecyclerView.e<VH> wrappedAdapter;

    public PagerAdapterWrapper(RecyclerViewPagerCustom pagerView, RecyclerView.e<VH> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.pagerView = pagerView;
        // Starts from the wrapped adapter's b_3 value. The overridden m() applies it to both
        // adapters.
        m(this.wrappedAdapter.b_3);
    }

    @Override
    public int a() {
        return wrappedAdapter.a();
    }

    @Override
    public long b(int position) {
        return wrappedAdapter.b(position);
    }

    @Override
    public int c(int position) {
        return wrappedAdapter.c(position);
    }

    @Override
    public void d(RecyclerView recyclerView) {
        wrappedAdapter.d(recyclerView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void e(VH holder, int position) {
        wrappedAdapter.e(holder, position);

        // in order to fill width or height of the parent
        ViewGroup.LayoutParams itemParams = holder.a_5.getLayoutParams();
        // -1 is MATCH_PARENT. Items with no params fill both width and height. Existing params
        // fill only the width when the layout manager's e() is true, and only the height
        // otherwise.
        ViewGroup.LayoutParams lp;
        if (itemParams == null) {
            lp = new ViewGroup.LayoutParams(-1, -1);
        } else {
            lp = itemParams;
            if (pagerView.getLayoutManager().e()) {
                lp.width = -1;
            } else {
                lp.height = -1;
            }

        }
        holder.a_5.setLayoutParams(lp);
    }

    @Override
    public VH f(ViewGroup parent, int viewType) {
        return wrappedAdapter.f(parent, viewType);
    }

    @Override
    public void g(RecyclerView recyclerView) {
        wrappedAdapter.g(recyclerView);
    }

    @Override
    public boolean h(VH holder) {
        return wrappedAdapter.h(holder);
    }

    @Override
    public void i(VH holder) {
        wrappedAdapter.i(holder);
    }

    @Override
    public void j(VH holder) {
        wrappedAdapter.j(holder);
    }

    @Override
    public void k(VH holder) {
        wrappedAdapter.k(holder);
    }

    @Override
    public void l(RecyclerView.g_2 observer) {
        // Observers are registered on this adapter's a_5 and also forwarded, so notifications from
        // either adapter reach them.
        a_5.registerObserver(observer);
        wrappedAdapter.l(observer);
    }

    @Override
    public void m(boolean hasStableIds) {
        super.m(hasStableIds);
        wrappedAdapter.m(hasStableIds);
    }

    @Override
    public void n(RecyclerView.g_2 observer) {
        // Mirrors l(): the observer is removed from both adapters.
        a_5.unregisterObserver(observer);
        wrappedAdapter.n(observer);
    }
}
