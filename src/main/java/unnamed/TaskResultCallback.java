/*
 * Receives a task's result together with the ID of the task that produced it.
 */
package unnamed;

public interface TaskResultCallback<T> {

    void onResult(T result,String taskId);

}
