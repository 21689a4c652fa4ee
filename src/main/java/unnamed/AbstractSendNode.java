package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class AbstractSendNode<E> extends LockFreeLinkedListNode implements dha<E> {
    @tq8
    @Override
    public ResumeToken getResumeToken() {
        return Symbols.RESUME_TOKEN;
    }

    public abstract void resumeClosed(@tq8 ChannelContinuation<?> continuation);
    /**
     * Null by default, so no undelivered-element handler unless a subclass overrides this.
     */
    @os8
    public UnaryFunction<Throwable, UnitObject> getOnUndeliveredElement(E element) {
        return null;
    }
}
