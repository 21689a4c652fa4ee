package unnamed;

/**
 * Receives the current data of a list or query whenever it changes.
 */
public interface DataCallback<T> {
    void onData(T data);
}
