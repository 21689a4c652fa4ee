/*
 * Writes UUID values for fastjson2 through the shared INSTANCE. writeValue and write do the same
 * thing: null goes to jsonWriter.K3(), and any other object is cast to UUID and passed to B4. An
 * object that is not a UUID throws ClassCastException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.UUID;

final class UuidWriter extends JsonWriterAdapter {
    static final UuidWriter INSTANCE = new UuidWriter();

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.K3();
            return;
        }

        UUID uuid = (UUID) object;
        jsonWriter.B4(uuid);
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.K3();
            return;
        }

        UUID uuid = (UUID) object;
        jsonWriter.B4(uuid);
    }
}
