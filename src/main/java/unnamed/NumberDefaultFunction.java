/*
 * Normalises a value to a Number: null becomes the configured default, Booleans become 1 or 0,
 * numbers pass through unchanged, and anything else throws JSONException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public final class NumberDefaultFunction
        implements Function {
    final Number defaultValue;

    public NumberDefaultFunction(Number defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object value) {
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof Boolean) {
            // For example, Boolean.TRUE yields Integer 1.
            return ((Boolean) value) ? 1 : 0;
        }

        if (!(value instanceof Number)) {
            throw new JSONException("can not cast to Number " + value.getClass());
        }

        return value;
    }
}
