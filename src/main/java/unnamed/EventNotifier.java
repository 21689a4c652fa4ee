package unnamed;

import com.huawei.fttr.module.nas.model.EventId;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Event bus of the storage, VPN and camera code: observers register for an event, and a post
 * hands every observer of that event its data (the event itself when there is none), on the
 * posting thread. Events are told apart by name, so the storage and the VPN event lists, which
 * share their names, reach the same observers.
 */
public final class EventNotifier {
    private static final EventNotifier INSTANCE = new EventNotifier();

    private final Map<String, EventObservable> observables = new HashMap<>();

    private EventNotifier() {
    }

    public static EventNotifier getInstance() {
        return INSTANCE;
    }

    public static EventNotifier getDefault() {
        return INSTANCE;
    }

    public void registerObserver(Enum<?> eventId, Observer observer) {
        if (eventId != null && observer != null) {
            getObservable(eventId).addObserver(observer);
        }
    }

    public void unregisterObserver(Enum<?> eventId, Observer observer) {
        if (eventId == null || observer == null) {
            return;
        }
        EventObservable observable;
        synchronized (observables) {
            observable = observables.get(eventId.name());
        }
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void subscribe(Enum<?> eventId, Observer observer) {
        registerObserver(eventId, observer);
    }

    public void unsubscribe(Enum<?> eventId, Observer observer) {
        unregisterObserver(eventId, observer);
    }

    public void postData(Enum<?> eventId, Object data) {
        if (eventId != null) {
            getObservable(eventId).send(data);
            // The storage's listeners on EventBus hear the same events, told apart by name too.
            for (EventId storageEvent : EventId.values()) {
                if (storageEvent.name().equals(eventId.name())) {
                    EventBus.getInstance().post(storageEvent, data == eventId ? null : data);
                }
            }
        }
    }

    public void post(Enum<?> eventId) {
        postData(eventId, eventId);
    }

    public void send(Enum<?> eventId) {
        post(eventId);
    }

    public void notifyEvent(Enum<?> eventId) {
        post(eventId);
    }

    public void sendEvent(Enum<?> eventId, Object data) {
        postData(eventId, data);
    }

    public void postEvent(Enum<?> eventId, Object data) {
        postData(eventId, data);
    }

    private EventObservable getObservable(Enum<?> eventId) {
        synchronized (observables) {
            EventObservable observable = observables.get(eventId.name());
            if (observable == null) {
                observable = new EventObservable();
                observables.put(eventId.name(), observable);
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
