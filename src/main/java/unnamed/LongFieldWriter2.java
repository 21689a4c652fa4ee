/*
 * Supplies a Long property's value to the inherited long writer through a getter function, and
 * exposes both the value and the getter itself.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Function;

final class LongFieldWriter2<T> extends LongFieldWriter<T> {
    final Function<T, Long> valueGetter;

    LongFieldWriter2(String fieldName, int ordinal, long features, String format, String label, Field field, Method method, Function<T, Long> valueGetter) {
        // Long.class is passed as the field type, so the base class sees the boxed type.
        super(fieldName, ordinal, features, format, label, Long.class, field, method);
        this.valueGetter = valueGetter;
    }

    @Override
    public Object getValue(T object) {
        return this.valueGetter.apply(object);
    }

    @Override
    public Function getValueGetter() {
        return this.valueGetter;
    }
}
