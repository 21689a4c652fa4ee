/*
 * Groups the listeners of one subscription with a dispatcher and a context whose handler supplies
 * the accepted message types and the priority. register adds a listener and then runs each
 * post-register hook; unregister only removes. dispatchMessage passes the whole listener
 * collection to the dispatcher, and skips the call when it is empty.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of one subscription and dispatches messages to them.
 */
public class EventSubscription {

    /**
     * Higher priority event handlers are first. If same priority, order by subscriber id.
     */
    public static final Comparator<EventSubscription> ORDER = (a, b) -> {
        // Arguments are swapped so higher priorities sort first: priorities 5 (a) and 2 (b) give
        // compare(2, 5) = -1, placing a ahead.
        int i = Integer.compare(b.getPriority(), a.getPriority());
        // Ties are reversed too, so the larger UUID by compareTo comes first; with random ids the
        // tie order is arbitrary but the same for any given pair.
        if (i == 0) return b.subscriberId.compareTo(a.subscriberId);
        return i;
    };

    /**
     * Random per instance and used only to break priority ties in ORDER.
     */
    public final UUID subscriberId = UUID.randomUUID();
    public final SubscriptionContext context;
    public final MessageDispatcher dispatcher;
    public final Collection<Object> listeners;
    public final CopyOnWriteArrayList<Runnable> postRegisterHooks = new CopyOnWriteArrayList<>();

    public EventSubscription(SubscriptionContext context, MessageDispatcher dispatcher, Collection<Object> listeners) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.listeners = listeners;
    }

    public void dispatchMessage(MessagePublication publication, Object event) {
        if (!this.listeners.isEmpty()) {
            dispatcher.dispatch(publication, event, listeners);
        }
    }

    public void register(Object subscriber) {
        listeners.add(subscriber);
        // Hooks run on an array snapshot, after the listener is already added, so a hook sees the
        // new listener and changes to the hook list wait for the next registration.
        Runnable[] todo = this.postRegisterHooks.toArray(new Runnable[0]);
        for (Runnable task : todo) {
            task.run();
        }
    }

    public boolean handlesType(Class<?> type) {
        return this.context.getHandler().handlesMessage(type);
    }

    public Class[] getSubscribedTypes() {
        return this.context.getHandler().getHandledMessages();
    }

    public int getPriority() {
        return this.context.getHandler().getPriority();
    }

    public boolean unregister(Object subscriber) {
        return this.listeners.remove(subscriber);
    }
}
