/*
 * Runnable wrapper that hands its stored TransferTask to the owning EventDispatcher's process
 * method each time run is called.
 */
package unnamed;

/**
 * Passes one task to {@link EventDispatcher#process}.
 */
class ReportRunnable implements Runnable {

    final TransferTask task;
    final EventDispatcher owner;

    ReportRunnable(EventDispatcher dispatcher, TransferTask bundlerTask) {
        owner = dispatcher;
        task = bundlerTask;
    }

    @Override
    public void run() {
        owner.process(task);
    }
}
