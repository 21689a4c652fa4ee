/*
 * Serializer for String[] values plugged into fastjson2's JSONWriter through JsonWriterAdapter. It
 * has two entry points: a plain write and a typed write. The typed path may first emit the type
 * name "[String" with its precomputed 64-bit hash. It then walks the elements one by one, choosing
 * for each null element between an empty string and the writer's other null handling. INSTANCE is
 * one shared instance.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class StringArrayWriter extends JsonWriterAdapter {
    /**
     * The type name's bytes and hash are computed once and reused on every typed write.
     */
    final static byte[] TYPE_NAME_BYTES = com.alibaba.fastjson2.b.j0("[String");
    final static long TYPE_NAME_HASH = StringHasher.hash64("[String");

    final static StringArrayWriter INSTANCE = new StringArrayWriter();

    @Override
    public void writeWithType(JSONWriter writer, Object object, Object fieldName, Type fieldType, long features) {
        // A null array is handled before the cast below, which would otherwise fail.
        if (object == null) {
            writer.k2();
            return;
        }

        if (writer.e1(object, fieldType, features)) {
            writer.A4(TYPE_NAME_BYTES, TYPE_NAME_HASH);
        }

        String[] array = (String[]) object;
        writer.M1(array.length);

        // The two feature bits are combined into one mask, and the null-element branch below
        // checks against that mask.
        long WRITE_NULL_STRING_AS_EMPTY_MASK = JSONWriter.Feature.WriteNullStringAsEmpty.mask | JSONWriter.Feature.NullAsDefaultValue.mask;
        for (int i = 0; i < array.length; ++i) {
            String str = array[i];
            if (str == null) {
                if (writer.K0(WRITE_NULL_STRING_AS_EMPTY_MASK)) {
                    writer.writeString("");
                } else {
                    writer.K3();
                }
            } else {
                writer.writeString(str);
            }
        }
    }

    @Override
    public void write(JSONWriter writer, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            writer.k2();
            return;
        }

        writer.q4((String[]) object);
    }

}
