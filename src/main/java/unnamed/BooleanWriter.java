/*
 * Serializes a Boolean through a fastjson2 JSONWriter. writeValue just delegates to write, which
 * handles null on its own path and otherwise picks one of two writer calls depending on whether
 * WriteNonStringValueAsString is set in the combined feature bits.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class BooleanWriter extends JsonWriterAdapter {
    static final BooleanWriter INSTANCE = new BooleanWriter();

    @Override
    public void writeValue(JSONWriter writer, Object value, Object fieldName, Type fieldType, long features) {
        write(writer, value, fieldName, fieldType, features);
    }

    @Override
    public void write(JSONWriter writer, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            writer.s2();
            return;
        }
        // Unboxing cast: an object that is not a Boolean throws ClassCastException here.
        final boolean val = (Boolean) object;
        if ((writer.F(features) & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0) {
            writer.h4(val);
        } else {
            writer.q2(val);
        }
    }
}
