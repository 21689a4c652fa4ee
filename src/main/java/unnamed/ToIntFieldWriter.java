/*
 * Field writer for int-valued properties that reads each value through a ToIntFunction; both its
 * declared and field type are int.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.ToIntFunction;

final class ToIntFieldWriter extends FieldWriter3 {
    final ToIntFunction valueFunction;

    ToIntFieldWriter(String fieldName, int index, long features, String format, String label, Field field, Method method, ToIntFunction function) {
        super(fieldName, index, features, format, label, Integer.TYPE, Integer.TYPE, field, method);
        this.valueFunction = function;
    }

    @Override
    public void writeValue(JSONWriter writer, Object object) {
        writer.T2(valueFunction.applyAsInt(object));
    }

    @Override
    public Object getFieldValue(Object object) {
        // Boxes the same int that writeValue writes.
        return Integer.valueOf(valueFunction.applyAsInt(object));
    }

    @Override
    public boolean tryWriteValue(JSONWriter writer, Object object) {
        int value;
        try {
            value = valueFunction.applyAsInt(object);
        } catch (RuntimeException e) {
            // When the writer's M0 returns true, an exception thrown while reading the value
            // becomes a false result and nothing is written; otherwise it is rethrown.
            if (writer.M0()) {
                return false;
            }
            throw e;
        }
        writeIntValue(writer, value);
        return true;
    }
}
