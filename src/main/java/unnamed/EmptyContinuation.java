package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

/**
 * A continuation implementation representing a "completed" state that should never be resumed.
 *
 * This object serves as an immutable marker for continuations that have already completed their execution.
 * Any attempt to resume this continuation will result in an {@link IllegalStateException}, maintaining
 * consistency with the continuation lifecycle contract.
 */
public final class EmptyContinuation implements Continuation<Object> {
    /**
     * Only INSTANCE exists.
     */
    private EmptyContinuation() {
    }

    @NotNull
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    /**
     * Always fails, as this continuation has no context.
     *
     * @throws IllegalStateException always, as this continuation is meant to be in a completed state
     */
    @Override
    @NotNull
    public CoroutineContext getContext() {
        // Even reading the context fails, so this object must not be passed anywhere a coroutine
        // context is queried.
        throw new IllegalStateException(COMPLETED);
    }

    /**
     * Attempts to resume this completed continuation.
     *
     * @param result the completion result
     * @throws IllegalStateException always, as this continuation should never be resumed
     */
    @Override
    public void resumeWith(@NotNull Object result) {
        throw new IllegalStateException(COMPLETED);
    }

    @Override
    @NotNull
    public String toString() {
        return COMPLETED;
    }

    /**
     * This is a String constant initialised from a literal, so it is usable although declared
     * after INSTANCE.
     */
    private static final String COMPLETED = "This continuation is already complete";
}
