package unnamed;

import com.huawei.fttr.module.nas.model.EventId;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observable;

/**
 * The app's event bus. A listener registers for one EventId and gets each value posted under it
 * as a PropertyChangeEvent named after the event; the old value is always null, so every post is
 * delivered, a repeated value too. Observers added with addObserver get the messages posted
 * without an EventId. Listeners run on the posting thread.
 */
public class EventBus extends Observable {
    private static final EventBus INSTANCE = new EventBus();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void register(EventId eventId, PropertyChangeListener listener) {
        if (eventId != null && listener != null) {
            support.addPropertyChangeListener(eventId.name(), listener);
        }
    }

    public void addListener(EventId eventId, PropertyChangeListener listener) {
        register(eventId, listener);
    }

    public void unregister(EventId eventId, PropertyChangeListener listener) {
        if (eventId != null && listener != null) {
            support.removePropertyChangeListener(eventId.name(), listener);
        }
    }

    public void removeListener(EventId eventId, PropertyChangeListener listener) {
        unregister(eventId, listener);
    }

    /** Drops every listener registered for the event. */
    public void removeAll(EventId eventId) {
        if (eventId != null) {
            for (PropertyChangeListener listener : support.getPropertyChangeListeners(eventId.name())) {
                support.removePropertyChangeListener(eventId.name(), listener);
            }
        }
    }

    public void post(EventId eventId, Object value) {
        if (eventId != null) {
            support.firePropertyChange(eventId.name(), null, value);
        }
    }

    public void post(EventId eventId) {
        post(eventId, null);
    }

    public void postEvent(EventId eventId) {
        post(eventId, null);
    }

    public void postEmpty(EventId eventId) {
        post(eventId, null);
    }

    public void postValue(EventId eventId, Object value) {
        post(eventId, value);
    }

    public void postWithValue(EventId eventId, Object value) {
        post(eventId, value);
    }

    /**
     * Hands a message to every observer added with addObserver.
     */
    public void post(Object message) {
        setChanged();
        notifyObservers(message);
    }
}
