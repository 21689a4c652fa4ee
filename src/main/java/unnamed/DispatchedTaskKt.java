/*
 * Decides how a DispatchedTask resumes its delegate continuation: by handing it to the delegate's
 * dispatcher, by running it in the current thread's event loop, or by resuming it in place.
 * Integer resume modes drive the choice. resumeWithValue turns the task's stored state into a
 * success or failure Result. The event-loop paths bracket their work with incrementUseCount and
 * decrementUseCount so the count is balanced on normal and failing exits.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.Result;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.r;
import org.jetbrains.annotations.NotNull;

public final class DispatchedTaskKt {
    /**
     * Only 1 and 2 count as cancellable and only 2 as reusable. 4 makes dispatch resume in place
     * without a dispatcher.
     */
    public static final int MODE_UNINITIALIZED = -1;
    public static final int MODE_ATOMIC = 0;
    public static final int MODE_CANCELLABLE = 1;
    public static final int MODE_CANCELLABLE_REUSABLE = 2;
    public static final int MODE_UNDISPATCHED = 4;

    /**
     * Dispatch is tried only when mode is not 4, the delegate is a DispatchedContinuation, and
     * mode and the task's own resumeMode agree on being cancellable. For example, mode 1 with
     * resumeMode 2 qualifies, but mode 0 with resumeMode 1 does not and resumes directly.
     */
    public static final <T> void dispatch(@NotNull DispatchedTask<? super T> task, int mode) {
        Continuation<? super T> delegate = task.getDelegate();
        boolean undispatched = mode == 4;
        boolean mayDispatch = !undispatched;
        if (mayDispatch && delegate instanceof DispatchedContinuation && isCancellableMode(mode) == isCancellableMode(task.resumeMode)) {
            CoroutineDispatcher dispatcher = ((DispatchedContinuation) delegate).dispatcher;
            kotlin.coroutines.d context = delegate.getContext();
            // The dispatcher's H check on the context decides between handing the task to its l
            // method and running it now through resumeInEventLoop.
            if (dispatcher.H(context)) {
                dispatcher.l(context, task);
            } else {
                resumeInEventLoop(task);
            }
        } else {
            // Covers mode 4 or a mismatch. The flag is passed on, so mode 4 takes the
            // thread-context path in resumeWithValue.
            resumeWithValue(task, delegate, undispatched);
        }

    }

    public static final boolean isCancellableMode(int mode) {
        return mode == 1 || mode == 2;
    }

    public static final boolean isReusableMode(int mode) {
        return mode == 2;
    }

    /**
     * The task's state is read through takeState and becomes a Result: a failure when
     * getExceptionalResult finds a Throwable, otherwise a success holding getSuccessfulResult.
     */
    public static final <T> void resumeWithValue(@NotNull DispatchedTask<? super T> task, @NotNull Continuation<? super T> delegate, boolean undispatched) {
        Object result;
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        if (exception != null) {
            Result.a companion = Result.Companion;
            result = Result.constructor_impl(kotlin.h.a(exception));
        } else {
            Result.a companion = Result.Companion;
            result = Result.constructor_impl(task.getSuccessfulResult(state));
        }

        Object value = result;
        // When undispatched is set, the delegate is cast to DispatchedContinuation, so callers
        // must pass one. Its inner continuation is then resumed directly.
        if (undispatched) {
            DispatchedContinuation dc = (DispatchedContinuation) delegate;
            Continuation continuation = dc.continuation;
            Object countOrElement = dc.countOrElement;
            kotlin.coroutines.d context = continuation.getContext();
            // The value c returns for the context and countOrElement is kept so it can be passed
            // back to a after resuming. A completion object is looked up only when that value
            // differs from the marker ThreadContextKt.a.
            Object oldValue = ThreadContextKt.c(context, countOrElement);
            r undispatchedCompletion = null;
            if (oldValue != ThreadContextKt.a) {
                undispatchedCompletion = CoroutineContextKt.g(continuation, context, oldValue);
            }

            try {
                dc.continuation.resumeWith(value);
                UnitObject unit = UnitObject.INSTANCE;
            } catch (Throwable e) {
                // On failure, a is still called before rethrowing, unless a completion object
                // exists whose A1 check is false. The normal path below follows the same rule.
                if (undispatchedCompletion == null || undispatchedCompletion.A1()) {
                    ThreadContextKt.a(context, oldValue);
                }
                throw e;
            }
            if (undispatchedCompletion != null && !undispatchedCompletion.A1()) {
                return;
            }

            ThreadContextKt.a(context, oldValue);

        } else {
            delegate.resumeWith(value);
        }
    }

    /**
     * If an unconfined loop is already running on this thread, the task is queued into it instead
     * of nesting. Otherwise this call becomes the loop: it runs the task and then drains every
     * queued unconfined event.
     */
    private static final void resumeInEventLoop(DispatchedTask<?> task) {
        CoroutineDispatcherBase eventLoop = EventLoopHolder.INSTANCE.getEventLoop();
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(task);
        } else {
            // The use count raised here is lowered once on every exit: after draining, after a
            // handled failure, or just before a failure from handleFatalException is rethrown.
            eventLoop.incrementUseCount(true);

            try {
                DispatchedTaskKt.resumeWithValue(task, task.getDelegate(), true);

                while (eventLoop.processUnconfinedEvent()) {
                    ;
                }
            } catch (Throwable e) {
                // Throwables from the task or from the drained events go to handleFatalException
                // instead of propagating.
                try {
                    task.handleFatalException(e, null);
                } catch (Throwable fatal) {
                    eventLoop.decrementUseCount(true);
                    throw fatal;
                }
            }
            eventLoop.decrementUseCount(true);
        }
    }

    /**
     * Resumes with a failed Result that holds the exception.
     */
    public static final void resumeWithException(@NotNull Continuation<?> continuation, @NotNull Throwable exception) {
        Result.a companion = Result.Companion;
        continuation.resumeWith(Result.constructor_impl(kotlin.h.a(exception)));
    }

    /**
     * Uses the same bracketing as resumeInEventLoop but runs an arbitrary block. A failure is
     * reported to the task and the method then returns normally; the finally block lowers the use
     * count even if handleFatalException throws.
     */
    public static final void runUnconfinedEventLoop(@NotNull DispatchedTask<?> task, @NotNull CoroutineDispatcherBase eventLoop, @NotNull PagingSourceFactory<UnitObject> block) {
        eventLoop.incrementUseCount(true);

        try {
            block.invoke();

            while (eventLoop.processUnconfinedEvent()) {
                ;
            }
        } catch (Throwable e) {
            try {
                task.handleFatalException(e, null);
            } finally {
                TraceSections.markEnter(1);
                eventLoop.decrementUseCount(true);
                TraceSections.markExit(1);
            }
            return;
        }
        TraceSections.markEnter(1);
        eventLoop.decrementUseCount(true);
        TraceSections.markExit(1);
    }

    @ApiMarker
    public static void internalMarker() {
    }
}
