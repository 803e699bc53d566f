/*
 * Contract for anything that reports an integer priority, where larger values run first under
 * PriorityComparator.
 */
package app.executor;

public interface Prioritized {
    int priority();
}
