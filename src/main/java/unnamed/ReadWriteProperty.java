package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link ReadOnlyProperty} extended with a {@link #getSetter()}
 *
 * @see ReadOnlyProperty
 *
 */
public interface ReadWriteProperty<V> extends ReadOnlyProperty<V>, PropertyDescriptor<V> {
    /**
     * The returned setter is also usable as a function from a value to UnitObject.
     */
    @NotNull
    Setter<V> getSetter();

    /**
     * Setter of a {@link ReadWriteProperty}.
     * @param <V> type of the thing we can write to
     * @see ReadWriteProperty#getSetter()
     */
    public static interface Setter<V> extends PropertyDescriptor.Setter<V>, UnaryFunction<V,UnitObject>{

    }

    /**
     * Writes the value directly, without going through getSetter().
     */
    void set(V value);
}
