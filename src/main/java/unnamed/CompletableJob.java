/*
 * A JobSupport subclass finished explicitly through complete or completeExceptionally, both of
 * which pass a state object to T0 and return its result. At construction it calls L0 with the
 * given parent and records once whether any ancestor job reports true from w0. Its own w0 then
 * returns that stored flag.
 */
package unnamed;

import kotlin.PublishedApi;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.JobSupport;

@PublishedApi
public class CompletableJob extends JobSupport implements CompletableHandle {
    private final boolean parentCancelled;

    public CompletableJob(@Nullable JobParent jobParent) {
        // Passing true to the JobSupport constructor starts the job in the active state.
        super(true);
        L0(jobParent);
        // Runs after L0(jobParent) and is never recomputed, so later changes among the ancestors
        // are not reflected in w0.
        this.parentCancelled = checkParentCancelled();
    }

    // Walks up the chain of parent jobs until one of them reports true from w0().
    private final boolean checkParentCancelled() {
        ChildHandle obj = this.D0();
        JobNode jobNode = obj instanceof ChildHandleNode ? (ChildHandleNode) obj : null;
        if (jobNode != null) {
            JobSupport job = jobNode.getJob();
            if (job != null) {
                do {
                    if (job.w0()) {
                        return true;
                    }

                    obj = job.D0();
                    jobNode = obj instanceof ChildHandleNode ? (ChildHandleNode) obj : null;
                    if (jobNode == null) {
                        return false;
                    }

                    job = jobNode.getJob();
                } while (job != null);
            }
        }

        return false;
    }

    @Override
    public boolean A0() {
        return true;
    }

    @Override
    public boolean completeExceptionally(@NotNull Throwable exception) {
        return this.T0(new ExceptionState(exception, false, 2, null));
    }

    @Override
    public boolean complete() {
        return this.T0(UnitObject.INSTANCE);
    }

    @Override
    public boolean w0() {
        return this.parentCancelled;
    }
}
