package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * A node of a job's list (ListHead walks them) that acts when the job is cancelled: onCancel gets
 * the cause (null when there is none), and invoke is the same call taking the cause as a plain
 * object.
 */
public abstract class JobLink extends LockFreeLinkedListNode {
    public abstract void onCancel(Throwable throwable);

    public abstract Object invoke(Object p1);
}
