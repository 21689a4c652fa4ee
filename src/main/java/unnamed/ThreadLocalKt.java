/*
 * Links a ThreadLocal to coroutine contexts. asContextElement wraps a ThreadLocal and a value into
 * a ScopedStateImpl. The check methods look the ThreadLocal up in a continuation's context under a
 * new ContextKey built from it.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public final class ThreadLocalKt {
    @NotNull
    public static final <T> ScopedState<T> asContextElement(@NotNull ThreadLocal<T> threadLocal, T value) {
        return new ScopedStateImpl<>(value, threadLocal);
    }

    public static ScopedState asContextElementDefault(ThreadLocal threadLocal, Object value, int
            mask, Object marker) {
        // When bit 0 of mask is set, the passed value is ignored and the calling thread's current
        // value is used instead; marker is never read.
        if ((mask & 1) != 0) {
            value = threadLocal.get();
        }

        return asContextElement(threadLocal, value);
    }

    @Nullable
    public static final Object assertPresent(@NotNull ThreadLocal<?> threadLocal, @NotNull Continuation<? super UnitObject> continuation) {
        // The lookup depends on ContextKey instances built from the same ThreadLocal matching each
        // other. A missing element throws IllegalStateException naming the ThreadLocal and the
        // context; otherwise Unit is returned.
        Object value = continuation.getContext()
            .get(new ContextKey(threadLocal));
        if (value == null) {
            String message = "ThreadLocal " + threadLocal + " is " + "missing " + "" +
                "from context " + continuation.getContext();
            throw new IllegalStateException(message.toString());
        } else {
            return UnitObject.INSTANCE;
        }
    }

    private static final Object assertPresentForInline(ThreadLocal<?> threadLocal, Continuation<? super UnitObject> continuation) {
        TraceSections.mark(3);
        throw null;
    }

    @Nullable
    public static final Object isPresent(@NotNull ThreadLocal<?> threadLocal, @NotNull Continuation<? super Boolean> continuation) {
        // The Boolean result is boxed: true when the context holds an element for this
        // ThreadLocal.
        boolean present = continuation.getContext()
                .get(new ContextKey(threadLocal)) != null;
        return BooleanBoxes.box(present);
    }

    private static final Object isPresentForInline(ThreadLocal<?> threadLocal, Continuation<? super Boolean> continuation) {
        TraceSections.mark(3);
        throw null;
    }
}
