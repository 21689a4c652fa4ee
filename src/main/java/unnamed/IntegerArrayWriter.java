/*
 * Writes Integer[] values through a fastjson2 JSONWriter along two paths, writeValue and write,
 * both driven by the same feature bitmask. Each path handles a null array first, then reads the
 * WriteNonStringValueAsString bit once. It then walks the array in order and, for each element,
 * picks a null branch or one of two integer calls chosen by that bit. The class-name bytes and
 * 64-bit hash of "[Integer" are computed once at class load and used only by writeValue.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class IntegerArrayWriter
        extends JsonWriterAdapter {
    /**
     * The class has no instance fields, so this single shared instance can serve every call.
     */
    static final IntegerArrayWriter INSTANCE = new IntegerArrayWriter();
    static final byte[] classNameBytes = com.alibaba.fastjson2.b.j0("[Integer");
    static final long classNameHash = StringHash.hash64("[Integer");

    @Override
    public void writeValue(JSONWriter writer, Object value, Object fieldName, Type fieldType, long features) {
        int index;
        if (value == null) {
            writer.K3();
            return;
        }
        // The class-name tag is written only when the writer's check on the value and the declared
        // field type passes.
        if (writer.d1(value, fieldType)) {
            writer.A4(classNameBytes, classNameHash);
        }
        // Masking isolates one feature bit, so other bits set in features do not change how
        // numbers are written.
        long stringFlag = features & JSONWriter.Feature.WriteNonStringValueAsString.mask;
        boolean asString = stringFlag != 0;
        Integer[] values = (Integer[]) value;
        // The array length goes to the writer before any element, and every slot, null or not, is
        // then written once, so the two always agree.
        writer.M1(values.length);
        Integer[] array = values;
        int length = array.length;
        index = 0;
        while (index < length) {
            int intValue;
            Integer element = array[index];
            if (element == null) {
                writer.K3();
            } else {
                intValue = element;
                if (!asString) {
                    writer.T2(intValue);
                } else {
                    writer.b4(intValue);
                }
            }
            ++index;
        }
    }

    @Override
    public void write(JSONWriter writer, Object value, Object fieldName, Type fieldType, long features) {
        int length;
        if (value == null) {
            // A null array takes the two-call branch if either NullAsDefaultValue or
            // WriteNullListAsEmpty is set. These are the same two calls that open and close a
            // non-null array below. Otherwise the single null call is used.
            if (writer.K0(JSONWriter.Feature.NullAsDefaultValue.mask | JSONWriter.Feature.WriteNullListAsEmpty.mask)) {
                writer.L1();
                writer.t();
            } else {
                writer.K3();
            }
            return;
        }
        long stringFlag = features & JSONWriter.Feature.WriteNonStringValueAsString.mask;
        boolean asString = stringFlag != 0;
        Integer[] values = (Integer[]) value;
        writer.L1();
        int index = 0;
        for (length = values.length; index < length; ++index) {
            int intValue;
            // A separator call comes before every element except the first, so three elements get
            // two separators.
            if (index != 0) {
                writer.v2();
            }
            Integer element = values[index];
            if (element == null) {
                writer.K3();
            } else {
                intValue = element;
                if (!asString) {
                    writer.T2(intValue);
                } else {
                    writer.b4(intValue);
                }
            }
        }
        writer.t();
    }
}
