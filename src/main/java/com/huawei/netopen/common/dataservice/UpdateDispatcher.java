/*
 * Listener registry that holds listeners through weak references, so they can be garbage-collected
 * without being removed explicitly. notifyListeners skips cleared references, and
 * removeUpdateListener prunes them.
 */
package com.huawei.netopen.common.dataservice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件发射机的实现类 {@link #addUpdateListener(Listener)} {@link #removeUpdateListener(Listener)}
 * {@link #notifyListeners(Object, Object)}
 */
public class UpdateDispatcher<T, R> {
    private final List<WeakReference<Listener<T, R>>> mListeners = new ArrayList<>();

    public void addUpdateListener(Listener<T, R> listener) {
        // Removing first prevents duplicate entries by equals: adding the same listener twice
        // leaves one entry, moved to the end.
        removeUpdateListener(listener);
        mListeners.add(new WeakReference<>(listener));
    }

    public void notifyListeners(T data, R extra) {
        // 复制后迭代，避免迭代时添加新的监听回调
        for (WeakReference<Listener<T, R>> reference : new ArrayList<>(mListeners)) {
            // Cleared references are skipped here but not removed.
            Listener<T, R> listener = reference.get();
            if (listener != null) {
                listener.onUpdate(data, extra);
            }
        }

    }

    public void removeUpdateListener(Listener<T, R> listener) {
        // Iterates backwards so remove(i) does not shift indices not yet visited. It stops at the
        // first match, so cleared references at lower indices stay until a later call.
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            Listener<T, R> temp = mListeners.get(i).get();
            if (temp == null) {
                mListeners.remove(i);
            } else if (temp.equals(listener)) {
                mListeners.remove(i);
                break;
            }
        }
    }

    public interface Listener<T, R> {
        void onUpdate(T data, R extra);
    }
}
