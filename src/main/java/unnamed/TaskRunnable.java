/*
 * Adapts a PerfUploadRunnable to Runnable; run() delegates directly and does not use the stored
 * EventDispatcher.
 */
package unnamed;

/**
 * Runs the wrapped task.
 */
class TaskRunnable implements Runnable {
    final PerfUploadRunnable task;
    final EventDispatcher ctx;

    TaskRunnable(EventDispatcher ctx, PerfUploadRunnable task) {
        this.ctx = ctx;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
