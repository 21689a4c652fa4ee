/*
 * Runnable that calls the held task's run on the executing thread and keeps a reference to its
 * owning dispatcher.
 */
package unnamed;

class TaskRunnable2 implements Runnable {
    final EventDispatcher owner;
    final EventUploadTask task;

    TaskRunnable2(EventDispatcher owner, EventUploadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
