/*
 * Runs a coroutine to completion on the calling thread. joinBlocking drives an optional event
 * loop, parking the thread between events until the coroutine reports completion, and unparkWaiter
 * wakes that blocked thread. Use counts on the platform hooks and on the event loop are raised
 * before the loop and lowered in finally blocks, so they stay balanced on normal exit,
 * interruption or failure. The final state is either returned or, if it carries an exception,
 * rethrown.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.AbstractCoroutine;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

final class BlockingCoroutine<T> extends AbstractCoroutine<T> {
    @NotNull
    private final Thread blockedThread;
    @Nullable
    private final CoroutineDispatcherBase eventLoop;

    /**
     * The two true flags passed to AbstractCoroutine initialise the link to the parent job and
     * start the coroutine as active.
     */
    public BlockingCoroutine(@NotNull CoroutineContext parentContext, @NotNull Thread blockedThread, @Nullable CoroutineDispatcherBase eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected boolean isScopedCoroutine() {
        return true;
    }

    @Override
    protected void unparkWaiter(@Nullable Object state) {
        // No wake-up is needed on the blocked thread itself, since that thread rechecks
        // isCompleted after each event and before parking.
        if (!Intrinsics.areEqual(Thread.currentThread(), this.blockedThread)) {
            Thread thread = this.blockedThread;
            EventLoop hooks = PlatformHooksKt.getHooks();
            UnitObject result;
            if (hooks != null) {
                hooks.unpark(thread);
                result = UnitObject.INSTANCE;
            } else {
                result = null;
            }
            // Without platform hooks, LockSupport is used so that the thread parked in
            // joinBlocking resumes.
            if (result == null) {
                LockSupport.unpark(thread);
            }
        }
    }

    public final T joinBlocking() {
        try {
            EventLoop hooks = PlatformHooksKt.getHooks();
            if (hooks != null) {
                hooks.incrementUseCount();
            }

            ExceptionState exceptionState;
            try {
                CoroutineDispatcherBase loop = this.eventLoop;
                exceptionState = null;
                if (loop != null) {
                    CoroutineDispatcherBase.incrementUseCount$default(loop, false, 1, null);
                }

                completed:
                {
                    try {
                        // Thread.interrupted clears the interrupt flag, so an interrupt ends the
                        // loop and is turned into cancellation plus a thrown InterruptedException.
                        while (!Thread.interrupted()) {
                            CoroutineDispatcherBase current = this.eventLoop;
                            long parkNanos;
                            if (current != null) {
                                parkNanos = current.processNextEvent();
                            } else {
                                // With no event loop there is nothing to run, so the thread parks
                                // with no time limit until it is unparked or interrupted.
                                parkNanos = Long.MAX_VALUE;
                            }

                            // Completion is checked after processing events and before parking, so
                            // a completion caused by an event is seen without sleeping first.
                            if (this.isCompleted()) {
                                break completed;
                            }

                            EventLoop parkHooks = PlatformHooksKt.getHooks();
                            UnitObject result;
                            if (parkHooks != null) {
                                parkHooks.park(this, parkNanos);
                                result = UnitObject.INSTANCE;
                            } else {
                                result = null;
                            }

                            if (result == null) {
                                // An early or spurious return from parking simply runs the loop
                                // again.
                                LockSupport.parkNanos(this, parkNanos);
                            }
                        }

                        InterruptedException interrupted = new InterruptedException();
                        this.cancelCoroutine(interrupted);
                        throw interrupted;
                    } finally {
                        CoroutineDispatcherBase current = this.eventLoop;
                        if (current != null) {
                            CoroutineDispatcherBase.decrementUseCount$default(current, false, 1, null);
                        }
                    }
                }
            } finally {
                EventLoop releaseHooks = PlatformHooksKt.getHooks();
                if (releaseHooks != null) {
                    releaseHooks.decrementUseCount();
                }
            }

            Object state = kotlinx.coroutines.j.o(this.getState());
            // If the state is an ExceptionState, its cause is thrown; otherwise the state itself
            // is returned, unchecked, as T.
            if (state instanceof ExceptionState) {
                exceptionState = (ExceptionState) state;
            }
            if (exceptionState != null) {
                throw exceptionState.cause;
            }
            return (T) state;
        } catch (Throwable thrown) {
            // Every failure, including the InterruptedException above, leaves this method as the
            // original throwable, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
