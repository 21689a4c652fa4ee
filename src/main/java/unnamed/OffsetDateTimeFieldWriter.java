/*
 * Writes one OffsetDateTime property of an object to a fastjson2 JSONWriter. The value is read
 * through the supplied function, not through the field or method passed to the superclass. A null
 * is either skipped or written after the field name, depending on the feature flags. A non-null
 * value goes through an object writer that is looked up once and then cached.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.time.OffsetDateTime;
import java.util.function.Function;

final class OffsetDateTimeFieldWriter<T> extends FieldWriter<T> {
    final Function valueFunction;

    OffsetDateTimeFieldWriter(
            String fieldName,
            int ordinal,
            long features,
            String format,
            String label,
            Type fieldType,
            Class fieldClass,
            Field field,
            Method method,
            Function function) {
        super(fieldName, ordinal, features, format, label, fieldType, fieldClass, field, method);
        this.valueFunction = function;
    }

    /**
     * getValue and writeOffsetDateTime both call valueFunction, so its behaviour on the given
     * object decides the value written.
     */
    @Override
    public Object getValue(Object o) {
        return valueFunction.apply(o);
    }

    @Override
    public Function getValueFunction() {
        return valueFunction;
    }

    @Override
    public boolean writeOffsetDateTime(JSONWriter jsonWriter, T object) {
        OffsetDateTime value = (OffsetDateTime) valueFunction.apply(object);
        if (value == null) {
            // Per-field features are OR-ed with the writer's E() result. Only when the combined
            // mask has WriteNulls is the null emitted; otherwise false tells the caller nothing
            // was written.
            long featuresAll = features | jsonWriter.E();
            if ((featuresAll & JSONWriter.Feature.WriteNulls.mask) == 0) {
                return false;
            }

            writeFieldName(jsonWriter);
            jsonWriter.K3();
            return true;
        }

        writeFieldName(jsonWriter);

        // Resolved on the first non-null write and reused by later calls on this field writer.
        if (cachedWriter == null) {
            cachedWriter = getObjectWriter(jsonWriter, OffsetDateTime.class);
        }

        // EMPTY serves as a marker. When it is returned, the writer's own OffsetDateTime encoding
        // is used instead of cachedWriter with format and features.
        if (cachedWriter != OffsetDateTimeSerializer.EMPTY) {
            cachedWriter.write(jsonWriter, value, format, fieldClass, features);
        } else {
            jsonWriter.writeOffsetDateTime(value);
        }

        return true;
    }
}
