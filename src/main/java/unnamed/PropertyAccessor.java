package unnamed;

public interface PropertyAccessor<T, V> extends ReadableProperty1<T, V>, PropertyDescriptor<V> {
    @NeverNull
    Setter<T, V> getSetter();

    void set(T t, V v);

    public interface Setter<T, V> extends PropertyDescriptor.Setter<V>, FoldOperation<T, V, UnitObject> {
    }
}
