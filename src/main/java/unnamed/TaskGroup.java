/*
 * Starts every subtask in the container and reports one combined result to the caller's callback
 * once the last subtask has finished. Each subtask's result is recorded as a success or a failure
 * under its name. A shared counter of finished subtasks decides when to report. The report is a
 * failure carrying the recorded failures if there are any, and a success otherwise. An empty group
 * reports success at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskGroup extends TaskContainer {

    private static final String TAG = "uo9";
    
    private final AtomicInteger finishedCount = new AtomicInteger(0);
    
    public TaskGroup(String name) {
        super(name);
    }
    
    /**
     * Synchronized so that concurrent subtask callbacks cannot interleave their recording with the
     * counter check. A null result is recorded as a failure.
     */
    private synchronized void onTaskFinished(String taskName, TaskResult result, TaskCallback callback) {
        if (result == null) {
            SensitiveLogger.errorFormat(TAG, "The Task: %s execution result is null", taskName);
            results.recordFailure(taskName, TaskResult.failure("result is null"));
        } else if (result.getCode() == 0) {
            results.recordSuccess(taskName, result);
        } else {
            results.recordFailure(taskName, result);
        }
        
        // Report the group outcome once every subtask has finished
        if (finishedCount.incrementAndGet() == subtasks.size()) {
            if (results.hasFailure()) {
                SensitiveLogger.infoFormat(TAG, "Failed tasks exist in the Task Group: %s.", getName());
                callback.onFailure(TaskResult.failure(results.getFailures().toString()));
            } else {
                SensitiveLogger.infoFormat(TAG, "All tasks in the Task Group: %s are executed successfully.",
                        getName());
                callback.onSuccess(TaskResult.success());
            }
        }
    }
    
    @Override
    public void execute(TaskContext context, TaskCallback callback) {
        if (subtasks.isEmpty()) {
            SensitiveLogger.warnFormat(TAG, "The subtask list in the Task Group: %s is empty.", getName());
            callback.onSuccess(TaskResult.success());
            return;
        }
        
        for (Subtask task : subtasks) {
            // Each subtask gets its own callback, which captures that subtask's name and forwards
            // to onTaskFinished together with the caller's callback.
            task.start(context, new TaskCallback() {
                @Override
                public void onFailure(TaskResult result) {
                    SensitiveLogger.errorFormat(TAG, "Failed to execute the Task: %s.", task.getName());
                    onTaskFinished(task.getName(), result, callback);
                }
                
                @Override
                public void onSuccess(TaskResult result) {
                    SensitiveLogger.infoFormat(TAG, "The Task: %s is executed successfully.", task.getName());
                    onTaskFinished(task.getName(), result, callback);
                }
            });
        }
    }
}
