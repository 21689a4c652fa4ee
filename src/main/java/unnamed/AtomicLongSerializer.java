/*
 * Writes an AtomicLong to a fastjson2 writer as a 64-bit integer, or writes null for a null value.
 * The type-info path can add a JSONB type name first; the plain path takes any Number.
 */
package unnamed;

import com.alibaba.fastjson2.JSONB;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

final class AtomicLongSerializer
        extends JsonWriterAdapter {
    /**
     * Shared instance built with a null valueClass.
     */
    static final AtomicLongSerializer DEFAULT_INSTANCE = new AtomicLongSerializer(null);

    static final byte[] ATOMIC_LONG_NAME_BYTES = JSONB.toBytes("AtomicLong");
    final Class valueClass;

    public AtomicLongSerializer(Class valueClass) {
        this.valueClass = valueClass;
    }

    @Override
    public void writeWithTypeInfo(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        AtomicLong atomicLong = (AtomicLong) object;
        // The writer decides from the value and the declared field type whether the type name is
        // needed; otherwise only the number goes out.
        if (jsonWriter.isWriteTypeInfo(atomicLong, fieldType)) {
            jsonWriter.writeTypeName(ATOMIC_LONG_NAME_BYTES, -1591858996898070466L);
        }

        jsonWriter.writeInt64(atomicLong.longValue());
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        // Casting to Number instead of AtomicLong lets any Number pass, narrowed through
        // longValue(), whereas writeWithTypeInfo throws ClassCastException for anything but
        // AtomicLong.
        jsonWriter.writeInt64(((Number) object).longValue());
    }
}
