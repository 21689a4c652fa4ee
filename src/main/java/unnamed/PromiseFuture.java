/*
 * Adapts a Promise to the Future interface: completion is read from the promise, and cancellation
 * is not supported.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Future} that covers a single {@link Promise}.
 */
public class PromiseFuture<V> implements Future<V> {

    public final Promise<V, ?> promise;

    public PromiseFuture(Promise<V, ?> promise) {
        this.promise = promise;
    }

    /**
     * Always returns false and does nothing, so the promise keeps running; isCancelled returning
     * false keeps the two consistent.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return promise.isDone();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        // Any Throwable from the promise, whatever its type, reaches callers only as the cause of
        // an ExecutionException.
        try {
            return promise.get(timeout, unit);
        } catch (Throwable e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public V get() throws ExecutionException {
        try {
            return promise.get();
        } catch (Throwable e) {
            throw new ExecutionException(e);
        }
    }
}
