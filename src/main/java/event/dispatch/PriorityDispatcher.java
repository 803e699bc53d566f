/*
 * Keeps handlers in a Vector sorted by ascending priority: register skips a handler already
 * present by equals and otherwise inserts it before the first entry of equal or higher priority,
 * dispatch walks the Vector from its end, and unregister drops the first matching entry.
 * Exceptions in register and unregister are swallowed silently.
 */
package event.dispatch;

import java.util.Vector;

public class PriorityDispatcher {
    public int priority;
    public Vector<Entry> entries = null;

    /**
     * Constructor
     */
    public PriorityDispatcher(int priority) {
        entries = new Vector<Entry>();
        this.priority = priority;
    }

    // Calls handlers from the highest priority down; returns 3 when none is registered
    // and stops at the first handler that returns 1.
    public int dispatch(int type, Object data) {
        // Stays 2 only when every entry has a null listener; otherwise dispatch returns the code
        // of the last handler it called, which is the lowest-priority one unless some handler
        // returned 1.
        int result = 2;
        try {
            int size = entries.size();
            if (size == 0)
                return 3;
            for (int i = size - 1; i >= 0; i--) {
                EventHandler eh = entries.elementAt(i).listener;
                if (eh != null) {
                    result = eh.handle(type, data);
                    if (result == 1)
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void register(EventHandler listener, int priority) {
        boolean alreadyReg = false;
        try {
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                // For a null listener this call throws once entries exist; the catch leaves
                // alreadyReg false, so the entry is still added, and dispatch later skips it.
                if (listener.equals(entries.elementAt(i).listener)) {
                    alreadyReg = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (alreadyReg)
            return;
        try {
            Entry e = new Entry(listener, priority);
            int size = entries.size();
            if (size == 0) {
                entries.addElement(e);
                return;
            }
            for (int i = 0; i < size; i++) {
                Entry ee = entries.elementAt(i);
                // Using <= places a new handler before existing ones of the same priority, so
                // dispatch runs the older ones first: priorities [1, 5] plus a new 5 give [1, new
                // 5, old 5], and old 5 is called before new 5.
                if (priority <= ee.priority) {
                    entries.insertElementAt(e, i);
                    return;
                }
            }
            entries.addElement(e);
        } catch (Exception e) {
        }
    }

    public void unregister(EventHandler listener) {
        try {
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                Entry e = entries.elementAt(i);
                if (e.listener.equals(listener)) {
                    entries.removeElementAt(i);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entry class
     */
    public class Entry {
        public int priority;
        public EventHandler listener;

        public Entry(EventHandler l, int p) {
            listener = l;
            priority = p;
        }
    }

}
