/*
 * Serialises one byte-typed property for fastjson2 by pulling the value through a ByteGetter and
 * handing it to the JSONWriter.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class ByteFieldWriter
        extends AbstractFieldWriter {
    final ByteGetter byteReader;

    ByteFieldWriter(String name, int ordinal, long features, String format, String label, Field field, Method method, ByteGetter byteTFunction) {
        super(name, ordinal, features, format, label, byte.class, field, method);
        this.byteReader = byteTFunction;
    }

    @Override
    public void writeFieldValue(JSONWriter jsonWriter, Object object) {
        byte value = this.byteReader.get(object);
        jsonWriter.T2(value);
    }

    @Override
    public Object getFieldValue(Object object) {
        return this.byteReader.get(object);
    }

    /**
     * Returns true after writing. If the getter throws a RuntimeException, it returns false when
     * jsonWriter.M0() holds and rethrows otherwise, so writeByteField runs only once a value was
     * read.
     */
    @Override
    public boolean tryWriteFieldValue(JSONWriter jsonWriter, Object object) {
        byte value;
        try {
            value = this.byteReader.get(object);
        } catch (RuntimeException e) {
            if (jsonWriter.M0()) {
                return false;
            }
            throw e;
        }
        this.writeByteField(jsonWriter, value);
        return true;
    }
}
