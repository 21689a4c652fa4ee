/*
 * Implements a coroutine yield: it gives the dispatcher a chance to run other work and returns
 * either the suspension marker or Unit.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.UndispatchedMarker;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class YieldSupport {

    @Nullable
    public static Object yieldNow(@NotNull SuspendContinuation<? super Unit> continuation) {
        CoroutineContext context = continuation.getContext();

        ContextCheck.check(context);
        // A continuation that is not intercepted by a DispatchingContinuation cannot be dispatched
        // again, so the call returns Unit without suspending.
        SuspendContinuation intercepted = IntrinsicsKt.intercepted(continuation);
        DispatchingContinuation dispatched = (DispatchingContinuation) (intercepted instanceof DispatchingContinuation ? intercepted : null);
        Object result;
        if (dispatched == null) {
            result = Unit.INSTANCE;
        } else {

            // When the dispatcher needs a dispatch, the continuation is queued again and the
            // caller suspends.
            if (dispatched.dispatcher.isDispatchNeeded(context)) {
                dispatched.dispatchYield(context, Unit.INSTANCE);
                result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            } else {
                // Otherwise the context carries an UndispatchedMarker. If the dispatcher marks it
                // consumed, DispatchSupport.yieldUndispatched decides whether to suspend; if the
                // marker is left untouched, the caller suspends.
                UndispatchedMarker marker = new UndispatchedMarker();
                CoroutineContext newContext = context.plus(marker);
                Unit t = Unit.INSTANCE;
                dispatched.dispatchYield(newContext, t);
                if (marker.consumed) {
                    if (DispatchSupport.yieldUndispatched(dispatched)) {
                        result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    } else {
                        result = t;
                    }
                } else {
                    result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
        }
        // Every suspended outcome is reported to SuspensionProbes before the method returns.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            SuspensionProbes.probeCoroutineSuspended(continuation);
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
