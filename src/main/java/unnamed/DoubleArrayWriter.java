/*
 * Writes double arrays through a fastjson2 JSONWriter, first mapping the value with an optional
 * converter and, in write, passing an optional DecimalFormat along.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.function.Function;

final class DoubleArrayWriter
        extends JsonWriterAdapter
{
    /**
     * Shared instance with neither a converter nor a format.
     */
    static final DoubleArrayWriter DEFAULT_WRITER = new DoubleArrayWriter(null);
    /**
     * Precomputed from "[D", the JVM name of double[], so they are not rebuilt on each call.
     */
    static final byte[] TYPE_NAME_BYTES = com.alibaba.fastjson2.b.j0("[D");
    static final long TYPE_NAME_HASH = HashUtil.hash64("[D");
    final DecimalFormat format;
    private final Function<Object, double[]> converter;

    public DoubleArrayWriter(DecimalFormat format)
    {
        this.format = format;
        this.converter = null;
    }

    public DoubleArrayWriter(Function<Object, double[]> converter, DecimalFormat format)
    {
        this.converter = converter;
        this.format = format;
    }

    @Override
    public void writeWithTypeName(JSONWriter w, Object o, Object fieldName, Type fieldType, long features)
    {
        if (w.d1(o, fieldType))
        {
            w.A4(TYPE_NAME_BYTES, TYPE_NAME_HASH);
        }
        // The converter never sees null; without a converter the value is cast, so a non-null
        // value that is not a double[] throws ClassCastException.
        double[] array = converter != null && o != null
                ? converter.apply(o)
                : (double[]) o;
        w.G2(array);
    }

    @Override
    public void write(JSONWriter w, Object o, Object fieldName, Type fieldType, long features)
    {
        double[] array = converter != null && o != null
                ? converter.apply(o)
                : (double[]) o;

        if (format == null)
        {
            w.G2(array);
        }
        else
        {
            w.H2(array, format);
        }
    }
}
