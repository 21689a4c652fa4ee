/*
 * Combines ValueSource and ValueHolder2 with set, compare-and-set and read operations.
 */
package unnamed;

public interface AtomicValue<T> extends ValueSource<T>, ValueHolder2<T> {

    void setValue(T value);

    boolean compareAndSet(T expect, T update);

    @Override
    T getValue();
}
