/*
 * Serialises a Byte for fastjson2, as a string when the field's WriteNonStringValueAsString bit is
 * set and as a number otherwise.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class ByteObjectWriter extends JsonWriterAdapter {
    /**
     * Shared instance; neither method reads or writes any field.
     */
    static final ByteObjectWriter INSTANCE = new ByteObjectWriter();

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object obj2, Type fiedlType, long fieldFeatures) {
        if (object == null) {
            jsonWriter.L3();
            return;
        }
        byte i = (Byte) object;
        if ((fieldFeatures & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0) {
            jsonWriter.Y3(i);
        } else {
            jsonWriter.c3(i);
        }
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object obj2, Type fiedlType, long fieldFeatures) {
        if (object == null) {
            jsonWriter.L3();
            return;
        }
        byte i = (Byte) object;
        if ((fieldFeatures & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0) {
            jsonWriter.Y3(i);
        } else {
            jsonWriter.c3(i);
            // A 'B' marker follows the number only when features has WriteClassName set, has
            // neither WriteNonStringKeyAsString nor NotWriteNumberClassName, and the declared type
            // is neither Byte nor byte; writeValue never writes it.
            long features = jsonWriter.F(fieldFeatures);
            if ((features & JSONWriter.Feature.WriteClassName.mask) != 0 && (features & JSONWriter.Feature.WriteNonStringKeyAsString.mask) == 0 && (JSONWriter.Feature.NotWriteNumberClassName.mask & features) == 0 && fiedlType != Byte.class && fiedlType != Byte.TYPE) {
                jsonWriter.P3('B');
            }
        }
    }
}
