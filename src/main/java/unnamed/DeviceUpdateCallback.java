package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands one SDK answer to every callback that joined the same request, in the order they joined.
 * With no callback joined, the answer is dropped (a request made only to refresh the data).
 */
public class DeviceUpdateCallback<T> implements NamedCallback<T> {
    private final List<NamedCallback<T>> callbacks = new ArrayList<>();

    public synchronized void addCallback(NamedCallback<T> callback) {
        callbacks.add(callback);
    }

    public synchronized List<String> getCallerNames() {
        List<String> names = new ArrayList<>();
        for (NamedCallback<T> callback : callbacks) {
            names.add(callback.getName());
        }
        return names;
    }

    public synchronized void clearCallbacks() {
        callbacks.clear();
    }

    private synchronized List<NamedCallback<T>> snapshot() {
        return new ArrayList<>(callbacks);
    }

    @Override
    public void handle(T result) {
        for (NamedCallback<T> callback : snapshot()) {
            callback.handle(result);
        }
    }

    @Override
    public void exception(ActionException exception) {
        for (NamedCallback<T> callback : snapshot()) {
            callback.exception(exception);
        }
    }

    @Override
    public String getName() {
        return getClass().getSimpleName() + getCallerNames();
    }
}
