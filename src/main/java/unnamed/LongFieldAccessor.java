/*
 * Reads a primitive long field for fastjson2 writing, passing long.class and the Field to the kw3
 * superclass; each of the overriding methods reads the value through readLong.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;

final class LongFieldAccessor<T> extends kw3<T> {
    LongFieldAccessor(
            String fieldName,
            int ordinal,
            long features
            , String format
            , String label
            , Field field) {
        super(fieldName, ordinal, features, format, label, long.class, long.class, field, null);
    }

    @Override
    public void Z(JSONWriter jsonWriter, T object) {
        long longValue = readLong(object);
        z(jsonWriter, false, longValue);
    }

    @Override
    public Object a(T object) {
        return readLong(object);
    }

    /**
     * A null object, or an IllegalArgumentException or IllegalAccessException while reading,
     * becomes a JSONException naming a_4. The value comes from uw5.a.getLong with l unless l is
     * -1, and from j otherwise.
     */
    public long readLong(T object) {
        if (object == null) {
            throw new JSONException("field.get error, " + a_4);
        }

        try {
            if (l != -1) {
                return uw5.a.getLong(object, l);
            }
            return j.getLong(object);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            throw new JSONException("field.get error, " + a_4, e);
        }
    }

    @Override
    public boolean u(JSONWriter jsonWriter, T object) {
        long value = readLong(object);
        y(jsonWriter, value);
        return true;
    }
}
