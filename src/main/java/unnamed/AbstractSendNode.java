/*
 * Base list node whose getResumeToken always yields Symbols.RESUME_TOKEN, leaving resumeClosed to
 * subclasses; getOnUndeliveredElement reports no handler, null, unless a subclass overrides it.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class AbstractSendNode<E> extends LockFreeLinkedListNode implements dha<E> {
    @NotNull
    @Override
    public ResumeToken getResumeToken() {
        return Symbols.RESUME_TOKEN;
    }

    public abstract void resumeClosed(@NotNull ChannelContinuation<?> continuation);
    @Nullable
    public UnaryFunction<Throwable, UnitObject> getOnUndeliveredElement(E element) {
        return null;
    }
}
