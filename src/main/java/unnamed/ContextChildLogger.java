/*
 * Child logger bound to a LogContext. It takes its parent's config, hands handler registration to
 * the parent and reports itself as non-additive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

class ContextChildLogger extends BaseLogger {
    final LogContext context;
    final BaseLogger parentLogger;
    BaseLogger parent;

    ContextChildLogger(final LogContext context, final String name,
                       final BaseLogger parentLogger) {
        super(name);
        this.context = context;
        this.parentLogger = parentLogger;
        parent = parentLogger;
        this.name = this.name;
        if (parentLogger != null) {
            // Config is taken from the parent only when there is one; otherwise it keeps whatever
            // BaseLogger set.
            config = parentLogger.config;
        }
    }

    /**
     * Builds names in this order: the parent's chain first, then the names of the
     * LogContext.loggers entry stored under this name, skipping duplicates, and finally this
     * logger's own name moved to the end. For example, parent [a, b], entry names [a, c, x] and
     * name x give [a, b, c, x]. includeParents is not consulted.
     */
    @Override
    public synchronized ArrayList<String> getNames(boolean includeParents) {
        final ArrayList<String> names = new ArrayList<>();
        if (parent != null)
            names.addAll(parent.getNames(true));

        Map<String, BaseLogger> loggers = LogContext.loggers;
        // The shared registry is locked while it is read, in addition to this logger's own
        // monitor.
        synchronized (loggers) {
            BaseLogger child = loggers.get(name);
            if (child != null) {
                ArrayList<String> ifChildNames = child.getNames(true);

                for (String childName : ifChildNames) {
                    if (names.indexOf(childName) == -1) {
                        names.add(childName);
                    }
                }
                names.remove(name);
                names.add(name);
            }
        }
        return names;
    }

    @Override
    public synchronized void addHandler(String name, RequestStats handler) {
        // Handlers are only forwarded; with no parent the call does nothing.
        if (parent != null)
            parent.addHandler(name, handler);
    }

    @Override
    public boolean isAdditive() {
        return false;
    }

}
