/*
 * Callback invoked by PriorityDispatcher; returning 1 stops lower-priority handlers.
 */
package event.dispatch;

public interface EventHandler {
    int handle(int type, Object data);
}
