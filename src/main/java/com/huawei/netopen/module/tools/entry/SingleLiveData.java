package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.utils.tools.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LifecycleOwner;
import unnamed.LiveValue;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This LiveData only calls the observer if there's an
 * explicit call to setValue() or call().
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public class SingleLiveData<T> extends LiveValue<T> {
    private static final String TAG = SingleLiveData.class.getSimpleName();

    /**
     * Set on each setValue and cleared by the first wrapped observer that sees it. With several
     * observers, only one of them receives each value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Sends a null value as an event.
     */
    @MainThread
    public void call() {
        setValue(null);
    }

    /**
     * observe
     *
     * @param owner    owner
     * @param observer observer
     */
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // This only logs; the extra observer is still registered.
        if (hasActiveObservers()) {
            Logger.debug(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only once per setValue()
        super.observe(owner, t -> {
            // The compare-and-set delivers each value at most once, so a value is not replayed
            // when an observer subscribes or becomes active again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    /**
     * set value
     *
     * @param value value
     */
    @Override
    public void setValue(T value) {
        // The flag must be set before super.setValue, because dispatch to observers happens inside
        // that call.
        pending.set(true);
        super.setValue(value);
    }
}
