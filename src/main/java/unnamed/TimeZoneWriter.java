/*
 * fastjson2 writer that outputs a TimeZone as its ID string, such as "UTC", through writeString.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.TimeZone;

final class TimeZoneWriter
extends JsonWriterAdapter {
    static final TimeZoneWriter INSTANCE = new TimeZoneWriter();

    @Override
    public void write(JSONWriter writer, Object value, Object fieldName, Type fieldType, long features) {
        // Null takes a separate writer call before the cast, so getID is never called on null.
        if (value == null) {
            writer.K3();
            return;
        }
        writer.writeString(((TimeZone) value).getID());
    }
}
