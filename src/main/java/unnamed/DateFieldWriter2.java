/*
 * Writes one Date-valued property to JSON through a getter function. writeValue emits either the
 * date or a null value. writeField also decides whether a null property is written at all. Dates
 * are handed on as epoch milliseconds from getTime.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.function.Function;

final class DateFieldWriter2<T> extends JsonFieldWriter<T> {
    final Function<T, Date> valueGetter;

    DateFieldWriter2(String fieldName, int ordinal, long features, String format, String label, Field field, Method method, Function<T, Date> valueGetter) {
        super(fieldName, ordinal, features, format, label, Date.class, Date.class, field, method);
        this.valueGetter = valueGetter;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, T object) {
        Date value = this.valueGetter.apply(object);
        if (value == null) {
            jsonWriter.K3();
            return;
        }
        writeDate(jsonWriter, false, value.getTime());
    }

    @Override
    public Object getValue(T object) {
        return this.valueGetter.apply(object);
    }

    @Override
    public Function getValueGetter() {
        return this.valueGetter;
    }

    @Override
    public boolean writeField(JSONWriter jsonWriter, T object) {
        Date date = this.valueGetter.apply(object);
        if (date == null) {
            // A null is written only when the WriteNulls mask bit survives ORing defaultFeatures
            // with the other bits. Otherwise no name is emitted, and false tells the caller
            // nothing was written.
            if (((this.defaultFeatures | jsonWriter.E()) & JSONWriter.Feature.WriteNulls.mask) != 0) {
                writeFieldName(jsonWriter);
                jsonWriter.K3();
                return true;
            }
            return false;
        }
        writeDateField(jsonWriter, date.getTime());
        return true;
    }
}
