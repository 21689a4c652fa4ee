/*
 * A readable property that can also be written, either through set() or through the setter object
 * returned by getSetter().
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PropertyAccessor<T, V> extends ReadableProperty1<T, V>, PropertyDescriptor<V> {
    @NotNull
    Setter<T, V> getSetter();

    void set(T t, V v);

    public interface Setter<T, V> extends PropertyDescriptor.Setter<V>, FoldOperation<T, V, UnitObject> {
    }
}
