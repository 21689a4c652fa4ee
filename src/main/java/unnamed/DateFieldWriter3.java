/*
 * Writes a Date property, read through the object's getter method, into fastjson2 output.
 * writeValue writes a bare value and writeField a name and value. Both read the Date via
 * getFieldValue, call jsonWriter.K3() when it is null, and otherwise pass its epoch milliseconds
 * to the base class's date writers.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

final class DateFieldWriter3<T>
        extends JsonFieldWriter<T> {
    DateFieldWriter3(
            String name, int ordinal, long features,
            String format, String label,
            Class fieldClass, Field field, Method method
    ) {
        super(name, ordinal, features, format, label, fieldClass, fieldClass, field, method);
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, T object) {
        Date value = (Date) getFieldValue(object);
        if (value == null) {
            jsonWriter.K3();
            return;
        }

        writeDateValue(jsonWriter, false, value.getTime());
    }

    @Override
    public Object getFieldValue(Object object) {
        // Only the getter is used to read the value; reflection failures are rethrown as
        // JSONException naming the field.
        try {
            Object value = method.invoke(object);
            return value;
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            throw new JSONException("invoke getter method error, " + name, e);
        }
    }

    @Override
    public boolean writeField(JSONWriter jsonWriter, T object) {
        Date value = (Date) getFieldValue(object);
        if (value == null) {
            // A null value is written only if WriteNulls is set in this writer's own features or
            // in the mask jsonWriter.E() returns; otherwise false tells the caller nothing was
            // written.
            if (((features | jsonWriter.E()) & JSONWriter.Feature.WriteNulls.mask) != 0) {
                writeFieldName(jsonWriter);
                jsonWriter.K3();
                return true;
            }

            return false;
        }

        writeDateMillis(jsonWriter, value.getTime());
        return true;
    }
}
