/*
 * Runs a continuation once the watched task completes, then settles the downstream task, the
 * second constructor argument, with its return value or the exception it throws.
 */
package unnamed;

import com.huawei.hmf.tasks.Task;

public class ResultContinuationForwarder implements OnCompleteListener {

    public final TaskImpl resultSource;
    public final TaskContinuation continuation;

    public ResultContinuationForwarder(TaskImpl resultSource, TaskImpl nextTask, TaskContinuation continuation) {
        this.resultSource = nextTask;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        // t reads the cancelled flag, so a cancelled source skips the continuation, while a failed
        // source still reaches it.
        if (((TaskImpl) task).t()) {
            resultSource.trySetCancelled();
            return;
        }

        try {
            Object newResult = continuation.then(task);
            resultSource.setResult(newResult);
        } catch (Exception e) {
            resultSource.setException(e);
        }
    }
}
