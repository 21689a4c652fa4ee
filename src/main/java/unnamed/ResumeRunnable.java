/*
 * Runnable that, when run, resumes a suspended coroutine with the Unit value through
 * resumeUndispatched, so it resumes on the calling thread instead of being dispatched again
 * through the stored dispatcher.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

final class ResumeRunnable implements Runnable {
    @NotNull
    private final CoroutineDispatcher dispatcher;

    @NotNull
    private final CancellableContinuation<UnitObject> continuation;

    public ResumeRunnable(@NotNull CoroutineDispatcher dispatcher, @NotNull CancellableContinuation<? super UnitObject> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = (CancellableContinuation<UnitObject>) continuation;
    }

    @Override
    public void run() {
        this.continuation.resumeUndispatched(this.dispatcher, UnitObject.INSTANCE);
    }
}
