/*
 * Listener for a Task's completion that also offers a cancel call.
 */
package unnamed;

import com.huawei.hmf.tasks.Task;

/**
 * 可取消的TaskListener
 */
public interface CancellableTaskListener<TResult> {
    public void onComplete(Task<TResult> task);

    public void cancel();
}
