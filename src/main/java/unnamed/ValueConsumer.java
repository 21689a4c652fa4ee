package unnamed;

/**
 * Has one abstract method, so a lambda or method reference can implement it.
 */
@PublicApi
public interface ValueConsumer<T> {
    /**
     * Consume a value.
     */
    void accept(T value);
}
