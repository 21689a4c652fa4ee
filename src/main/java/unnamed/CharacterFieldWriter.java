/*
 * Serializes one Character property with fastjson2, reading it through the getter Method passed to
 * the constructor. write emits the field name plus the value and returns whether anything was
 * written. writeValue emits only the value, so it fits callers that have already written the name.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class CharacterFieldWriter<T>
        extends FieldWriter2<T>
{
    CharacterFieldWriter(
            String fieldName, int ordinal, long features, String format, String label, Field field, Method method, Class fieldClass) {
        super(fieldName, ordinal, features, format, null, label, fieldClass, fieldClass, field, method);
    }

    @Override
    public void writeValue(JSONWriter writer, T object) {
        Character value = (Character) getFieldValue(object);
        if (value == null) {
            writer.K3();
            return;
        }

        writer.t2(value);
    }

    @Override
    public Object getFieldValue(T o) {
        try {
            // Reflection failures, including exceptions thrown by the getter itself, are rethrown
            // as JSONException carrying the field name.
            return method.invoke(o);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            throw new JSONException("invoke getter method error, " + fieldName, e);
        }
    }

    @Override
    public boolean write(JSONWriter writer, T object) {
        Character value = (Character) getFieldValue(object);
        if (value == null) {
            long features = writer.a.j() | this.features;
            // For a null value, if WriteNulls is absent from both this field's features and the
            // writer's, nothing is written, not even the name, and false is returned.
            if ((features & JSONWriter.Feature.WriteNulls.mask) == 0) {
                return false;
            }
            writeFieldName(writer);
            writer.K3();
            return true;
        }
        writeFieldName(writer);
        writer.t2(value);
        return true;
    }
}
