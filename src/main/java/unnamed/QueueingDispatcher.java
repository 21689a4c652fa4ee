/*
 * A coroutine dispatcher whose dispatch always appends the block and its context to the public
 * queue instead of running it. isDispatchNeeded requests dispatch when the main dispatcher would
 * need one or when the queue already holds tasks, so a new block is not run inline ahead of queued
 * ones.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmField;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

public final class QueueingDispatcher extends CoroutineDispatcher {
    @NotNull
    @JvmField
    public final TaskQueue queue = new TaskQueue();

    @Override
    public boolean isDispatchNeeded(@NotNull CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (DispatcherHolder.getInstance().getMain().isDispatchNeeded(context)) {
            return true;
        } else {
            return !this.queue.isEmpty();
        }
    }

    @Override
    public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(block, "block");
        this.queue.add(context, block);
    }
}
