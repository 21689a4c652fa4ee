/*
 * Holds submitted values in a list until flush is first called, then passes each held value to the
 * invoker and from then on passes new values to it directly. flushed only ever goes from false to
 * true, and the lock guards that change together with the list. As a result, a value submitted
 * during a flush is either caught in the snapshot or run by submit itself.
 */
package unnamed;

import kotlin.Unit;

import androidx.annotation.VisibleForTesting;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;

public final class CallbackBatcher<T> {
    private boolean flushed;
    @NotNull
    private final OneArgFunction<T, Unit> callbackInvoker;
    @Nullable
    private final NoArgFunction<Boolean> shouldFlush;
    @NotNull
    private final ReentrantLock lock;
    @NotNull
    private final List<T> flushedCallbacks;

    public CallbackBatcher(@NotNull OneArgFunction<? super T, Unit> callbackInvoker, @Nullable NoArgFunction<Boolean> shouldFlush) {
        NullChecks.checkParameterNotNull(callbackInvoker, "callbackInvoker");
        this.callbackInvoker = (OneArgFunction<T, Unit>) callbackInvoker;
        this.shouldFlush = shouldFlush;
        this.lock = new ReentrantLock();
        this.flushedCallbacks = new ArrayList<>();
    }

    /**
     * When bit value 2 is set in i, the second argument is replaced by null, so (f, g, 2, null)
     * builds a batcher with no flush condition.
     */
    public CallbackBatcher(OneArgFunction function1, NoArgFunction function0, int i, ConstructorMarker marker) {
        this(function1, (i & 2) != 0 ? null : function0);
    }

    @VisibleForTesting
    public final int getSize() {
        return this.flushedCallbacks.size();
    }

    public final boolean getFlushed() {
        return this.flushed;
    }

    public final void flush() {
        // Unlocked fast path; the check is repeated under the lock because another thread may
        // flush between the two.
        if (getFlushed()) {
            return;
        }
        List snapshot;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (getFlushed()) {
                return;
            }
            this.flushed = true;
            // Copying and clearing under the lock means a later submit or remove never touches the
            // values being run.
            snapshot = CollectionsKt.toList(this.flushedCallbacks);
            this.flushedCallbacks.clear();
        } finally {
            reentrantLock.unlock();
        }
        List list = snapshot;
        if (list == null) {
            return;
        }
        // Pending callbacks run outside the lock
        OneArgFunction<T, Unit> function1 = this.callbackInvoker;
        for (Object obj : list) {
            function1.invoke((T) obj);
        }
    }

    public final void submit(final T t) {
        NoArgFunction<Boolean> function0 = this.shouldFlush;
        // shouldFlush is asked on every submit, so once it turns true the held values are run
        // before this one.
        if (function0 != null && function0.invoke().booleanValue()) {
            flush();
        }
        if (getFlushed()) {
            this.callbackInvoker.invoke(t);
            return;
        }
        boolean flushedMeanwhile = false;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A flush may have happened between the unlocked check and taking the lock; the value
            // is then run after unlocking instead of being added to a list nobody will read again.
            if (getFlushed()) {
                flushedMeanwhile = true;
            } else {
                this.flushedCallbacks.add(t);
            }
        } finally {
            reentrantLock.unlock();
        }
        if (flushedMeanwhile) {
            this.callbackInvoker.invoke(t);
        }
    }

    /**
     * Only values still held are affected, and only the first equal one; after a flush the list is
     * empty, so this does nothing.
     */
    public final void remove(T observer) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.flushedCallbacks.remove(observer);
        } finally {
            reentrantLock.unlock();
        }
    }
}
