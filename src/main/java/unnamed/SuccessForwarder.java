/*
 * After the watched task succeeds, runs a continuation that yields another task, then copies that
 * task's outcome onto the downstream task, the constructor's third argument. A continuation that
 * throws, or one that returns a null task, fails the downstream task directly.
 */
package unnamed;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

public class SuccessForwarder implements OnSuccessListener {
    public final SuccessTaskContinuation continuation;

    public final TaskImpl resultSource;

    /**
     * 构造函数
     *
     * @param resultSource result来源
     * @param continuation resultsource处理完成后的成功回调
     * @param nextTask     回调方法执行之后返回的任务
     */
    public SuccessForwarder(TaskImpl resultSource, SuccessTaskContinuation continuation, TaskImpl nextTask) {
        this.continuation = continuation;
        this.resultSource = nextTask;
    }

    @Override
    public void onSuccess(Object object) {
        Task continuationTask;
        try {
            continuationTask = continuation.then(object);
        } catch (Exception e) {
            resultSource.setException(e);
            return;
        }

        if (continuationTask == null) {
            resultSource.setException(new NullPointerException("SuccessContinuation returned null"));
            return;
        }

        OnCompleteListener forwardingListener = new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // v is true only for completion without cancellation or exception, so the last
                // branch handles failures.
                if (task.v()) {
                    resultSource.setResult(task.r());
                } else if (((TaskImpl) task).t()) {
                    resultSource.trySetCancelled();
                } else {
                    resultSource.setException(task.q());
                }
            }
        };
        // Registered through f, so if the returned task has already completed, its dispatcher is
        // called immediately.
        Executor executor = TaskExecutorProvider.defaultExecutor();
        ((TaskImpl) continuationTask).f(executor, forwardingListener);
    }
}
