/*
 * Serializes BigDecimal[] values for fastjson2 through one shared INSTANCE. write places a
 * separator call before each element after the first. writeWithTypeInfo may first emit the fixed
 * type-name bytes, then passes the length ahead of the elements and uses no separators.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.math.BigDecimal;

final class BigDecimalArrayWriter
        extends JsonWriterAdapter {
    static final BigDecimalArrayWriter INSTANCE = new BigDecimalArrayWriter();
    static final byte[] TYPE_NAME_BYTES = com.alibaba.fastjson2.b.j0("[BigDecimal");

    @Override
    public void writeWithTypeInfo(JSONWriter jw, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jw.K3();
        } else {
            if (jw.d1(object, fieldType)) {
                jw.A4(TYPE_NAME_BYTES, -2138534155605614069L);
            }

            BigDecimal[] aa = (BigDecimal[]) object;
            jw.M1(aa.length);

            for (BigDecimal a : aa) {
                jw.D2(a, 0L, null);
            }
        }

    }

    @Override
    public void write(JSONWriter jw, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            // When either NullAsDefaultValue or WriteNullListAsEmpty is enabled, a null array
            // makes the same two calls that a zero-length array makes below, instead of taking the
            // null branch.
            if (jw.K0(JSONWriter.Feature.NullAsDefaultValue.mask | JSONWriter.Feature.WriteNullListAsEmpty.mask)) {
                jw.L1();
                jw.t();
            } else {
                jw.K3();
            }
        } else {
            BigDecimal[] aa = (BigDecimal[]) object;

            jw.L1();
            for (int i = 0; i < aa.length; i++) {
                if (i != 0) {
                    jw.v2();
                }
                BigDecimal a = aa[i];
                jw.D2(a, 0L, null);
            }
            jw.t();
        }
    }
}
