/*
 * Base for runnable tasks that carry a delay in milliseconds and a scheduling context, with the
 * priority read from that context. The no-argument constructor uses zero delay and the default
 * context.
 */
package unnamed;

import kotlin.jvm.JvmField;
import org.jetbrains.annotations.NotNull;

public abstract class DelayedRunnable implements Runnable {
    @JvmField
    public long delayMillis;

    @JvmField
    @NotNull
    public SchedulingContext scheduler;

    public DelayedRunnable(long delayMillis, @NotNull SchedulingContext scheduler) {
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
    }

    public DelayedRunnable() {
        this(0, SchedulingContexts.DEFAULT);
    }

    public final int getPriority() {
        return scheduler.getPriority();
    }
}
