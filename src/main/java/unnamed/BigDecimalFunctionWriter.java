/*
 * Writes one BigDecimal-valued property as a JSON field. The value comes from the supplied
 * function rather than by reflection and is formatted with the inherited features and
 * decimalFormat.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.function.Function;

final class BigDecimalFunctionWriter<T> extends FieldWriter2<T> {
    final Function<T, BigDecimal> function;

    BigDecimalFunctionWriter(String name, int ordinal, long features, String format, String label,
            Field field, Method method, Function<T, BigDecimal> function) {
        super(name, ordinal, features, format, null, label, BigDecimal.class,
                BigDecimal.class, null, method);
        this.function = function;
    }

    @Override
    public Function getFunction() {
        return this.function;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, T object) {
        BigDecimal value = function.apply(object);
        jsonWriter.D2(value, features, decimalFormat);
    }

    @Override
    public boolean write(JSONWriter jsonWriter, T object) {
        BigDecimal value;
        try {
            value = function.apply(object);
        } catch (RuntimeException e) {
            // A RuntimeException from the getter skips the field when jsonWriter.M0() returns true
            // and is rethrown otherwise.
            if (jsonWriter.M0()) {
                return false;
            } else {
                throw e;
            }
        }
        // A null value is written only when the WriteNulls mask bit is set in this writer's
        // features OR'd with jsonWriter.E(). Otherwise nothing is emitted, not even the field
        // name.
        if ((value == null) && (((features | jsonWriter.E()) & JSONWriter.Feature.WriteNulls.mask) == 0)) {
            return false;
        }
        this.writeFieldName(jsonWriter);
        jsonWriter.D2(value, features, decimalFormat);
        return true;
    }

    @Override
    public Object getFieldValue(T object) {
        return function.apply(object);
    }

}
