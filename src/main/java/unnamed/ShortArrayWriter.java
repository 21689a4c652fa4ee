/*
 * Serializes a short[] for fastjson2, either taken from the object directly or pulled out of it by
 * an optional function. INSTANCE uses no function, so it expects the object itself to be a
 * short[].
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.function.Function;

final class ShortArrayWriter
        extends JsonWriterAdapter
{
    static final ShortArrayWriter INSTANCE = new ShortArrayWriter(null);
    static final byte[] TYPE_NAME_BYTES = com.alibaba.fastjson2.b.j0("[S");
    static final long   TYPE_NAME_HASH  = TypeNameHash.hash64("[S");
    
    private final Function<Object, short[]> function;
    
    public ShortArrayWriter(Function<Object, short[]> function) {
        this.function = function;
    }
    
    @Override
    public void writeWithType(
            JSONWriter w, Object object, Object fieldName, Type fieldType, long features)
    {
        // The type name is written with its precomputed hash only when this check passes for the
        // object and its declared type.
        if (w.d1(object, fieldType)) {
            w.A4(TYPE_NAME_BYTES, TYPE_NAME_HASH);
        }
        
        short[] value;
        // A null object is never passed to the function, so the value stays null.
        if (function == null || object == null) {
            value = (short[]) object;
        } else {
            value = function.apply(object);
        }
        
        // The branch depends only on whether the WriteNonStringValueAsString bit is set in the
        // given features.
        if ((JSONWriter.Feature.WriteNonStringValueAsString.mask & features) != 0) {
            w.r4(value);
        } else {
            w.S2(value);
        }
    }
    
    @Override
    public void write(JSONWriter w, Object object, Object fieldName, Type fieldType, long features) {
        // A null object returns early here, so the function below only ever sees a non-null value.
        if (object == null) {
            w.K3();
            return;
        }
        
        short[] value;
        if (function != null) {
            value = function.apply(object);
        } else {
            value = (short[]) object;
        }
        
        if ((JSONWriter.Feature.WriteNonStringValueAsString.mask & features) != 0) {
            w.r4(value);
        } else {
            w.S2(value);
        }
    }
}
