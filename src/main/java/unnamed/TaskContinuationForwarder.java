/*
 * Like SuccessForwarder but runs on any completion. The continuation receives the finished task,
 * including failed or cancelled ones, and returns another task. That task's result, cancellation
 * or exception is then copied onto the downstream task, the third constructor argument.
 */
package unnamed;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

public class TaskContinuationForwarder implements OnCompleteListener {

    public final TaskContinuation continuation;

    /**
     * 接收回调所返回任务的结果、取消或异常的任务
     * */
    public final TaskImpl resultSource;

    public TaskContinuationForwarder(TaskImpl resultSource, TaskContinuation continuation, TaskImpl nextTask) {
        this.continuation = continuation;
        this.resultSource = nextTask;
    }

    @Override
    public void onComplete(Task task) {
        Task continuationTask;
        try {
            // The return value is cast to Task; a non-Task value throws ClassCastException inside
            // the try and so fails the downstream task.
            continuationTask = (Task) continuation.then(task);
        } catch (Exception e) {
            resultSource.setException(e);
            return;
        }

        // A null task fails the downstream task with a NullPointerException instead of leaving it
        // pending.
        if (continuationTask == null) {
            resultSource.setException(new NullPointerException("Continuation returned null"));
            return;
        }

        OnCompleteListener forwardingListener = new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.v()) {
                    resultSource.setResult(task.r());
                } else if (((TaskImpl) task).t()) {
                    resultSource.trySetCancelled();
                } else {
                    resultSource.setException(task.q());
                }
            }
        };
        Executor executor = TaskExecutorProvider.defaultExecutor();
        ((TaskImpl) continuationTask).f(executor, forwardingListener);
    }
}
