/*
 * Thread pool that wraps every job in a priority-bearing task and re-queues a job when its
 * priority changes. submit goes through newTaskFor, which wraps PriorityTask callables and
 * runnables in ObservableTask and wraps others in PriorityFuture, with the fixed default priority.
 * A bare Runnable given to execute is wrapped in RunnableTask. After a job is queued, an
 * ObservableTask registers with its task's Observable. When it is notified, it removes itself from
 * the queue and resubmits itself, and beforeExecute unregisters it once a worker takes it. On
 * rejection, submit retries once after boosting a PriorityTask by -1000.
 */
package app.executor;

import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PriorityExecutor extends ThreadPoolExecutor {

    /**
     * Shared by every ObservableTask's compareTo.
     */
    public Comparator<Prioritized> comparator = new PriorityComparator<Prioritized>();

    public PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityWorkQueue());
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        if (!(r instanceof ObservableTask))
            return;

        // A running task no longer needs to be re-queued on priority changes.
        final ObservableTask task = (ObservableTask) r;
        task.observable().deleteObserver(task);
    }

    @Override
    public void execute(Runnable command) {
        // PriorityFuture and ObservableTask are PriorityTasks through RunnableTask, so jobs built
        // by newTaskFor pass through unwrapped. Only foreign Runnables get a RunnableTask.
        Runnable task = command instanceof PriorityTask ? command : new RunnableTask(command);
        super.execute(task);

        // Registration follows queuing. If super.execute rejects, its exception leaves before any
        // observer is added.
        if (!(task instanceof ObservableTask))
            return;

        ObservableTask priorityTask = (ObservableTask)task;
        // java.util.Observable ignores an observer it already holds, so a resubmitted task is not
        // registered twice.
        priorityTask.observable().addObserver(priorityTask);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        RunnableFuture<T> future = super.newTaskFor(callable);
        // A non-priority callable still gets the PriorityFuture wrapper, so every queue entry
        // reports a priority.
        return callable instanceof PriorityTask ? new ObservableTask<T>(future, (PriorityTask) callable) : new PriorityFuture<T>(future);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // Lets update resubmit an already-built PriorityFuture or ObservableTask as it is. The
        // value argument is then ignored.
        if (runnable instanceof PriorityFuture)
            return (PriorityFuture<T>) runnable;

        RunnableFuture<T> future = super.newTaskFor(runnable, value);
        return runnable instanceof PriorityTask ? new ObservableTask<T>(future, (PriorityTask) runnable) : new PriorityFuture<T>(future);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        try {
            return super.submit(runnable);
        }
        catch (RejectedExecutionException e) {
            // Other work keeps the standard rejection. A second rejection after the boost
            // propagates from the retry.
            if (!(runnable instanceof PriorityTask))
                throw e;

            // Lower the task's priority and retry once.
            PriorityTask custom = (PriorityTask) runnable;
            custom.boost(-1000);
            return super.submit(runnable);
        }
    }

    @Override
    public <T> Future<T> submit(Runnable runnable, T t) {
        try {
            return super.submit(runnable, t);
        }
        catch (RejectedExecutionException e) {
            // Same single retry as submit(Runnable).
            if (!(runnable instanceof PriorityTask))
                throw e;

            PriorityTask custom = (PriorityTask) runnable;
            custom.boost(-1000);
            return super.submit(runnable, t);
        }
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        try {
            return super.submit(callable);
        }
        catch (RejectedExecutionException e) {
            // Same single retry as submit(Runnable).
            if (!(callable instanceof PriorityTask))
                throw e;

            PriorityTask custom = (PriorityTask) callable;
            custom.boost(-1000);
            return super.submit(callable);
        }
    }

    /**
     * Adapter that gives a plain job the PriorityTask contract with fixed values.
     */
    public class RunnableTask implements Runnable, PriorityTask, Comparable<Prioritized> {

        public Runnable runnable;

        public RunnableTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }

        @Override
        public int priority() {
            // Every plain job and PriorityFuture reports 10000. Under PriorityComparator, a
            // PriorityTask must exceed that value to run ahead of them.
            return 10000;
        }

        @Override
        public int compareTo(Prioritized another) {
            // Ties with any other entry, so this side of a comparison imposes no order.
            return 0;
        }

        @Override
        public Observable observable() {
            // Because this is null, execute and beforeExecute use observable() only for
            // ObservableTask.
            return null;
        }

        @Override
        public void boost(int offset) {
        }
    }

    /**
     * Wraps the FutureTask built by ThreadPoolExecutor. Results, cancellation and running all go
     * to that future, while priority stays the RunnableTask default.
     */
    public class PriorityFuture<T> extends RunnableTask implements RunnableFuture<T>, PriorityTask, Comparable<Prioritized> {

        public RunnableFuture<T> future;

        public PriorityFuture(RunnableFuture<T> future) {
            super(future);
            this.future = future;
        }

        public boolean cancel(boolean mayInterruptIfRunning) {
            return future.cancel(mayInterruptIfRunning);
        }

        public boolean isCancelled() {
            return future.isCancelled();
        }

        public boolean isDone() {
            return future.isDone();
        }

        public T get() throws InterruptedException, ExecutionException {
            return future.get();
        }

        public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return future.get(timeout, unit);
        }

        @Override
        public void run() {
            future.run();
        }
    }

    /**
     * Wraps a caller's PriorityTask, taking priority, boost and Observable from it while running
     * through the FutureTask built around it.
     */
    public class ObservableTask<T> extends PriorityFuture<T> implements Comparable<Prioritized>, Observer {

        public PriorityTask task;

        public ObservableTask(RunnableFuture<T> future, PriorityTask task) {
            super(future);
            this.task = task;
        }

        public int priority() {
            return task.priority();
        }

        public int compareTo(Prioritized another) {
            // Compares the wrapped task rather than this wrapper. This compiles only because
            // PriorityTask is a Prioritized.
            return comparator.compare(task, another);
        }

        public void boost(int offset) {
            task.boost(offset);
        }

        public Observable observable() {
            return task.observable();
        }

        // Re-queue the task so that its changed priority takes effect.
        @Override
        public synchronized void update(Observable observable, Object data) {
            // Removal succeeds only while the task is still queued, so a task a worker has already
            // taken is left alone. Resubmitting passes this object back through newTaskFor
            // unchanged, and the queue places it again by its new priority.
            if (PriorityExecutor.this.remove(this))
                PriorityExecutor.this.submit(this);
        }
    }
}
