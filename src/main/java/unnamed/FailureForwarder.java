/*
 * Fails the downstream task, the constructor's second argument, with the exception the watched
 * task reports; the first argument is not stored.
 */
package unnamed;

public class FailureForwarder implements ErrorCallback {
    /**
     * 失败回调处理完成后的任务作为异常返回
     * 将该Result设置为当前Continuation的异常
     * */
    public final TaskImpl resultSource;

    public FailureForwarder(TaskImpl resultSource, TaskImpl nextTask) {
        this.resultSource = nextTask;
    }

    @Override
    public void onFailure(Exception e) {
        resultSource.setException(e);
    }
}
