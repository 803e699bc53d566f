/*
 * Orders Prioritized items by descending priority for the executor's queue.
 */
package app.executor;

import java.util.Comparator;

public class PriorityComparator<T extends Prioritized> implements Comparator<T> {

    // Higher priority sorts first.
    @Override
    public int compare(T lhs, T rhs) {
        // For example, lhs 10000 and rhs 9000 give -1000, so lhs comes first.
        return rhs.priority() - lhs.priority();
    }
}
