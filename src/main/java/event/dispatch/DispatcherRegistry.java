package event.dispatch;

import java.util.Vector;

/**
 * Holds one PriorityDispatcher per priority value, created the first time that value is requested.
 */
public class DispatcherRegistry {

    public static Vector<PriorityDispatcher> dispatchers;
    public static DispatcherRegistry instance;

    /**
     * Constructor
     */
    public DispatcherRegistry() {
        // The list is static and replaced here, so building a second instance drops every
        // dispatcher held so far.
        dispatchers = new Vector<PriorityDispatcher>();
    }

    /**
     * Get singleton instance
     */
    public static DispatcherRegistry getInstance() {
        if (instance == null)
            instance = new DispatcherRegistry();
        return instance;
    }

    /**
     * Get the instance of a dispatcher by the dispatcher priority
     */
    public PriorityDispatcher getDispatcher(int p) {
        // If dispatcher exists not create new
        int size = dispatchers.size();
        // If dispatcher exists, return it
        PriorityDispatcher dispatcher = null;
        for (int i = 0; i < size; i++) {
            PriorityDispatcher d = dispatchers.elementAt(i);
            if (p == d.priority) {
                dispatcher = d;
                break;
            }
        }
        if (dispatcher != null) {
            return dispatcher;
        } else {
            // An unknown priority is created and stored, so later calls with the same value return
            // this same object.
            dispatcher = new PriorityDispatcher(p);
            dispatchers.addElement(dispatcher);
        }
        return dispatcher;
    }


}
