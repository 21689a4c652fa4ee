/*
 * Writes one int field of a bean through the JSON writer. readInt fetches the value either with
 * Unsafe at a field offset or through reflection, and write and writeValue emit it as a 32-bit
 * number. write skips a zero value when the writer has NotWriteDefaultValue enabled, returning
 * false so nothing is written for the field.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;

final class IntFieldReader<T>
        extends BaseFieldWriter<T> {
    IntFieldReader(String fieldName, int ordinal, long features, String format, String label, Field field) {
        super(fieldName, ordinal, features, format, label, int.class, int.class, field, null);
    }

    @Override
    public Object getFieldValue(T object) {
        return Integer.valueOf(readInt(object));
    }

    public int readInt(T object) {
        if (object == null) {
            throw new JSONException(
                    "field.get error, "
                            + this.fieldName
            );
        }
        try {
            // An offset of -1 marks that no field offset is available, so the reflective Field is
            // read instead.
            long vectorIndex = this.fieldOffset;
            if (vectorIndex != -1L) {
                return UnsafeHolder.UNSAFE.getInt(object, vectorIndex);
            }
            return this.field.getInt(object);
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            // Reflection failures are rethrown as JSONException naming the field.
            throw new JSONException(
                    "field.get error, "
                            + this.fieldName, ex
            );
        }
    }

    @Override
    public boolean write(JSONWriter jsonWriter, T object) {
        int fieldValue = readInt(object);
        if ((fieldValue == 0) && (jsonWriter.isEnabled(JSONWriter.Feature.NotWriteDefaultValue))) {
            return false;
        }
        writeInt32(jsonWriter, fieldValue);
        return true;
    }

    /**
     * Writes the bare value with no default-value check.
     */
    @Override
    public void writeValue(JSONWriter jsonWriter, T object) {
        int fieldValue = readInt(object);
        jsonWriter.writeInt32(fieldValue);
    }
}
