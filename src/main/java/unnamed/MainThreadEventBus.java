package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.utils.eventnotify.EventId;

import java.util.EnumMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * App-wide event bus: observers register for one event id, and a post hands the data to every
 * observer of that id. Observers run on the main thread: at once when posted there, otherwise
 * posted to it.
 */
public final class MainThreadEventBus {
    private static final MainThreadEventBus INSTANCE = new MainThreadEventBus();

    private final Map<EventId, EventObservable> observables = new EnumMap<>(EventId.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadEventBus() {
    }

    public static MainThreadEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the observer for the event; adding the same observer twice keeps one registration.
     */
    public void register(EventId eventId, Observer observer) {
        if (eventId == null || observer == null) {
            return;
        }
        getObservable(eventId).addObserver(observer);
    }

    public void unregister(EventId eventId, Observer observer) {
        if (eventId == null || observer == null) {
            return;
        }
        EventObservable observable;
        synchronized (observables) {
            observable = observables.get(eventId);
        }
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void addObserver(EventId eventId, Observer observer) {
        register(eventId, observer);
    }

    public void removeObserver(EventId eventId, Observer observer) {
        unregister(eventId, observer);
    }

    /**
     * Sends the data to the observers of the event. Without observers nothing happens; the data
     * is not kept for later observers.
     */
    public void post(EventId eventId, Object data) {
        if (eventId == null) {
            return;
        }
        final EventObservable observable = getObservable(eventId);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observable.send(data);
        } else {
            mainHandler.post(() -> observable.send(data));
        }
    }

    public void post(EventId eventId) {
        post(eventId, null);
    }

    private EventObservable getObservable(EventId eventId) {
        synchronized (observables) {
            EventObservable observable = observables.get(eventId);
            if (observable == null) {
                observable = new EventObservable();
                observables.put(eventId, observable);
            }
            return observable;
        }
    }

    private static final class EventObservable extends Observable {
        void send(Object data) {
            setChanged();
            notifyObservers(data);
        }
    }
}
