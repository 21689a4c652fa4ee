/*
 * Writes one long-typed field of an object as JSON through fastjson2, reading the value with the
 * given ToLongFunction rather than reflection.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.ToLongFunction;

final class LongFieldWriter<T>
        extends JsonFieldWriter<T> {
    final ToLongFunction getter;

    LongFieldWriter(
            String name,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            ToLongFunction getter) {
        super(name, ordinal, features, format, label, long.class, long.class, field, method);
        this.getter = getter;
    }

    @Override
    public void writeValue(com.alibaba.fastjson2.JSONWriter jsonWriter, T object) {
        long value = getter.applyAsLong(object);
        writeLongField(jsonWriter, false, value);
    }

    @Override
    public Object getFieldValue(T object) {
        // Autoboxes the value to a Long.
        return getter.applyAsLong(object);
    }

    @Override
    public boolean writeValueIfNeeded(com.alibaba.fastjson2.JSONWriter jsonWriter, T object) {
        long value = getter.applyAsLong(object);
        // Zero counts as absent. It is written as null only when WriteNulls is in the field's or
        // the writer's features; otherwise nothing is written and false is returned.
        if (value == 0L) {
            if (((defaultFeatures | jsonWriter.getFeatures()) & JSONWriter.Feature.WriteNulls.mask) != 0L) {
                writeFieldName(jsonWriter);
                jsonWriter.writeNull();
                return true;
            }
            return false;
        }
        writeLong(jsonWriter, value);
        return true;
    }
}
