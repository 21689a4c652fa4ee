/*
 * Delayed task wrapper that runs the given Runnable and then notifies its TaskScheduler, with a
 * toString for debugging.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ReleasingTask extends DelayedRunnable {
	@PublicField
	@NotNull
	public final Runnable task;

	public ReleasingTask(@NotNull Runnable task, long delayMs, @NotNull TaskScheduler scheduler) {
		super(delayMs, scheduler);

		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
		} finally {
			// Runs in finally, so the scheduler hears of completion even when the task throws.
			scheduler.afterTask();
		}
	}

	@Override
	public @NotNull String toString() {
		// Gives for example "Task[Foo@<hex address>, 500, <scheduler>]".
		return "Task[" + DebugStrings.getClassSimpleName(task) + "@" + DebugStrings.getHexAddress(task) + ", " + delayMs + ", " + scheduler + "]";
	}
}
