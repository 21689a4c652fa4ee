package unnamed;

/**
 * Callback for delivery of a value.
 */
public interface ValueCallback2<T> {
    /**
     * Invoked with value.
     */
  void accept(T value);
}
