/*
 * Writes one primitive double field of an object into fastjson2 JSON output. writeTo, writeField
 * and getFieldValue all read through getDoubleValue, which uses the inherited Unsafe offset when
 * one is known and reflection otherwise.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

final class DoubleFieldWriter<T>
        extends FieldWriter2<T> {

    DoubleFieldWriter(String name, int ordinal, String format, String label, Field field) {
        super(name, ordinal, 0L, format, null, label, double.class, double.class, field, null);
    }

    @Override
    public void writeTo(JSONWriter jsonWriter, T object) {
        double doubleValue = getDoubleValue(object);
        DecimalFormat decimalFormat = this.decimalFormat;
        // With an inherited DecimalFormat set, the value goes to the call that takes that format;
        // otherwise the plain call is used.
        if (decimalFormat != null) {
            jsonWriter.F2(doubleValue, decimalFormat);
        } else {
            jsonWriter.E2(doubleValue);
        }
    }
    @Override
    public Object getFieldValue(Object object) {
        // The double is boxed to a Double here.
        return getDoubleValue(object);
    }

    public double getDoubleValue(Object object) {
        // A null owner object fails fast with a JSONException naming the field.
        if (object == null) {
            throw new JSONException("field.get error, " + fieldName);
        }
        try {
            if (fieldOffset != -1) {
                return UnsafeAccess.UNSAFE.getDouble(object, fieldOffset);
            }
            return field.getDouble(object);
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            throw new JSONException("field.get error, " + fieldName, ex);
        }
    }

    @Override
    public boolean writeField(JSONWriter jsonWriter, T object) {
        double doubleValue = getDoubleValue(object);
        writeDouble(jsonWriter, doubleValue);
        return true;
    }
}
