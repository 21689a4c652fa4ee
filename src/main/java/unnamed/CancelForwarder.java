/*
 * Cancels the downstream task, the constructor's second argument, when the watched task reports
 * cancellation.
 */
package unnamed;

public class CancelForwarder implements CancelListener {

    public final TaskImpl resultSource;

    public CancelForwarder(TaskImpl resultSource, TaskImpl nextTask) {
        this.resultSource = nextTask;
    }

    @Override
    public void onCanceled() {
        resultSource.trySetCancelled();
    }
}
