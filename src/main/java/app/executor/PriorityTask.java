package app.executor;

import java.util.Observable;

/**
 * A task PriorityExecutor queues by priority. A task with an observable is re-queued when it
 * notifies a priority change; boost shifts the priority by the given offset.
 */
public interface PriorityTask extends Prioritized {
    Observable observable();

    void boost(int offset);
}
