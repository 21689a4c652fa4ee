package unnamed;

import com.huawei.hmf.tasks.Task;

/**
 * 任务完成回调
 */
public interface TaskCompleteListener<TResult> {
    /**
     * 当前任务完成后触发该方法
     */
    void onComplete(Task<TResult> task);
}
