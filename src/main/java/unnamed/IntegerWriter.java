/*
 * Serializes a boxed Integer through the fastjson2 JSONWriter, with writeIntValue and write
 * running identical logic. A null object goes to L3. Otherwise the unboxed int goes to b4 when the
 * WriteNonStringValueAsString bit is set in features, and to T2 when it is not.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class IntegerWriter extends JsonWriterAdapter {
    static final IntegerWriter INSTANCE = new IntegerWriter();

    @Override
    public void writeIntValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        int value = 0;
        if (object == null) {
            jsonWriter.L3();
        } else {
            // The cast unboxes the object, so a non-Integer argument fails here with
            // ClassCastException.
            value = (Integer) object;
            if ((features & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0) {
                jsonWriter.b4(value);
            } else {
                jsonWriter.T2(value);
            }

        }
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        int value = 0;
        if (object == null) {
            jsonWriter.L3();
        } else {
            value = (Integer) object;
            if ((features & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0) {
                jsonWriter.b4(value);
            } else {
                jsonWriter.T2(value);
            }
        }
    }
}
