package unnamed;

/**
 * Delivers a result together with the id of its task.
 */
public interface ResultCallback2<T> {

    void onResult(T result,String taskId);

}
