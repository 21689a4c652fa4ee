package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.DisposableHandle;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Internal representation of a select statement.
 */
@InternalCoroutinesApi
public interface SelectInstance<R> {
    /**
     * Returns `true` if this select statement had already chosen a clause.
     */
    boolean isSelected();

    boolean isCancelledState();

    /**
     * Tries to atomically select a clause managed by the provided operation.
     */
    @Nullable
    Object trySelect(@NotNull AtomicDescriptor idempotent);

    /**
     * otherOp may be null, and the result, like trySelect's, may also be null. Callers must handle
     * both.
     */
    @Nullable
    Object trySelectOther(@Nullable LockFreeLinkedListNode.d otherOp);

    void resumeSelectCancellableWithException(@NotNull Throwable exception);

    void invokeOnCompletion(@NotNull DisposableHandle handler);

    /**
     * Returns the completion continuation of this select instance.
     */
    @NotNull
    Continuation<R> getCompletion();
}
