/*
 * Passes a boxed long to a fastjson2 JSONWriter. A null value goes to L3, a value whose feature
 * mask n has WriteNonStringValueAsString goes to c4, and any other value goes to Y2. write differs
 * from writeLong in two ways: it accepts any Number, and it may follow the value with an 'L'
 * character.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class LongTypeWriter
       extends JsonWriterAdapter
{
    /**
     * Shared instance with a null targetClass; neither write method reads targetClass.
     */
    static final LongTypeWriter INSTANCE = new LongTypeWriter(null);
    final Class targetClass;

    public LongTypeWriter(final Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public void writeLong(final JSONWriter jsonWriter, final Object object, final Object o, final Type type, final long n) {
        if (object == null) {
            jsonWriter.L3();
            return;
        }
        // The cast needs a Long, so an Integer here throws ClassCastException, while write takes
        // any Number.
        final long longValue = (Long)object;
        if ((n & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0x0L) {
            jsonWriter.c4(longValue);
            return;
        }
        jsonWriter.Y2(longValue);
    }

    @Override
    public void write(final JSONWriter jsonWriter, final Object o, final Object o2, final Type type, final long n) {
        if (o == null) {
            jsonWriter.L3();
            return;
        }
        // longValue() drops any fraction, so a Double 3.9 becomes 3.
        final long longValue = ((Number)o).longValue();
        if ((JSONWriter.Feature.WriteNonStringValueAsString.mask & n) != 0x0L) {
            jsonWriter.c4(longValue);
            return;
        }
        jsonWriter.Y2(longValue);
        // values in int range get an 'L' suffix when class names are written
        if (longValue >= -2147483648L && longValue <= 2147483647L && (n & JSONWriter.Feature.WriteClassName.mask) != 0x0L) {
            final long e = jsonWriter.E();
            // The 'L' is added only if the long returned by E() has the WriteClassName bit clear
            // and both as-string bits clear.
            if ((JSONWriter.Feature.WriteClassName.mask & e) == 0x0L && (e & (JSONWriter.Feature.WriteNonStringValueAsString.mask | JSONWriter.Feature.WriteLongAsString.mask)) == 0x0L) {
                jsonWriter.P3('L');
            }
        }
    }
}
