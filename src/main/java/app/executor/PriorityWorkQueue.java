package app.executor;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Work queue of PriorityExecutor. Every queued item is Comparable (RunnableTask, PriorityFuture,
 * ObservableTask or an ApiRequest), so the natural order puts the highest priority first.
 */
public class PriorityWorkQueue extends PriorityBlockingQueue<Runnable> {

    public PriorityWorkQueue() {
        super();
    }
}
