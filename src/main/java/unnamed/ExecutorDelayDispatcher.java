package unnamed;

import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.DeprecationLevel;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

/**
 * Dispatches onto an executor and schedules delays on it when it is a scheduled executor.
 */
public final class ExecutorDelayDispatcher extends ExecutorCoroutineDispatcher implements DelaySupport {

    @NotNull
    private final Executor executor;

    /**
     * Delays are scheduled on the executor itself only when it is a ScheduledExecutorService;
     * anything else uses the default delay implementation.
     */
    public ExecutorDelayDispatcher(@NotNull Executor executor) {
        this.executor = executor;
        ConcurrentUtils.setRemoveOnCancelPolicy(getExecutor());
    }

    private void reportRejection(CoroutineContext context, RejectedExecutionException exception) {
        JobUtils.cancel(context, CancellationExceptions.create("The task was rejected", exception));
    }

    private ScheduledFuture<?> scheduleOnExecutor(ScheduledExecutorService executor, Runnable command, CoroutineContext context, long timeMillis) {
        try {
            // have the executor schedule a task for execution after timeMillis milliseconds
            return executor.schedule(command, timeMillis, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException exception) {
            // cancel the job of the context and let the caller fall back
            reportRejection(context, exception);
            // null tells the caller to fall back to the default implementation, after the job has
            // already been cancelled.
            return null;
        }
    }

    @Override
    public void close() {
        // Only an ExecutorService can be shut down; a plain Executor keeps running. shutdown()
        // does not wait for queued tasks to finish.
        if (getExecutor() instanceof ExecutorService) {
            ((ExecutorService) getExecutor()).shutdown();
        }
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, @NotNull ResumableContinuation<? super UnitObject> continuation) {
        Executor executor = this.getExecutor();
        ScheduledExecutorService executorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> scheduledTimeout = executorService != null
                ? scheduleOnExecutor(executorService, new ResumeTask(this, continuation), continuation.getContext(), timeMillis) : null;
        if (scheduledTimeout != null) {
            // if the scheduling was successful, setup a handler to cancel it when the continuation gets cancelled
            JobUtils.cancelFutureOnCancellation(continuation, scheduledTimeout);
        } else {
            // if scheduling failed, then just rely upon the default implementation
            kotlinx.coroutines.c.h.scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Equality is by executor identity, matching the identityHashCode in hashCode(). Two
        // dispatchers over the same executor are equal.
        return (other instanceof ExecutorDelayDispatcher) && ((ExecutorDelayDispatcher) other).getExecutor() == getExecutor();
    }

    @NotNull
    @Override
    public DisposeHandle invokeOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull CoroutineContext context) {
        Executor executor = getExecutor();
        ScheduledExecutorService executorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> scheduledTimeout = executorService != null ? scheduleOnExecutor(executorService, block, context, timeMillis) : null;

        // if scheduling succeeded then return handler which cancels the corresponding timeout task
        // otherwise, rely upon the default implementation
        return scheduledTimeout != null ? new FutureDisposeHandle(scheduledTimeout) : kotlinx.coroutines.c.h.invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getExecutor());
    }

    @Override
    @DeprecatedMember(level = DeprecationLevel.ERROR, message = "Deprecated without replacement as an internal method never intended for public use")
    @Nullable
    public Object delay(long timeMillis, @NotNull Continuation<? super UnitObject> continuation) {
        return DelaySupport.DefaultImpls.delay(this, timeMillis, continuation);
    }

    /**
     * Dispatches the block onto the executor; if the executor rejects it, the job of the
     * context is cancelled and the block is handed to the fallback dispatcher.
     */
    @Override
    public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        try {
            Executor executor = getExecutor();
            TaskTimeSource timeSource = TimeSources.get();
            // wrapTask may return null, and then the raw block is executed.
            Runnable efficientTask = timeSource != null ? timeSource.wrapTask(block) : null;
            if (efficientTask == null) {
                efficientTask = block;
            }
            executor.execute(efficientTask);
        } catch (RejectedExecutionException exception) {
            // This is a fresh lookup because the try block's variable is out of scope here.
            TaskTimeSource timeSource = TimeSources.get();
            if (timeSource != null) {
                timeSource.unTrackTask();
            }
            reportRejection(context, exception);
            // The block still runs on the fallback dispatcher after the job is cancelled, so it is
            // not silently dropped.
            CoroutineDispatchers.fallbackDispatcher().dispatch(context, block);
        }
    }

    @NotNull
    @Override
    public String toString() {
        // Two equal dispatchers print the same text because this is the executor's own string.
        return getExecutor().toString();
    }

    @NotNull
    @Override
    public Executor getExecutor() {
        return executor;
    }

}
