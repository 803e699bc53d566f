/*
 * Sets the fragment's SwipeRefreshLayout to refreshing; swipeRefresh is null before onViewCreated
 * or when the layout lacks that view, and that case ends in the catch.
 */
package app.home.ui;

/**
 * Shows the swipe-refresh spinner; failures are ignored.
 */
public class StartRefreshTask implements Runnable {
    public final BaseSwipeFragment fragment;

    public StartRefreshTask(BaseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.swipeRefresh.setRefreshing(true);
        } catch (Exception ignored) {}
    }
}
