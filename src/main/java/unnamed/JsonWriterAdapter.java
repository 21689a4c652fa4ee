/*
 * Partial fastjson2 ObjectWriter base: the overrides S and t forward to q and write with a null
 * field name and type and zero features, and getConverter returns null.
 */
package unnamed;

import com.alibaba.fastjson2.writer.ObjectWriter;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.function.Function;

public abstract class JsonWriterAdapter<T> implements ObjectWriter<T> {
    @Override
    public void S(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // The incoming fieldName, fieldType and features are dropped, so the delegate never sees
        // them.
        q(jsonWriter, object, null, null, 0L);
    }

    public Function getConverter() {
        return null;
    }

    @Override
    public void t(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        write(jsonWriter, object, null, null, 0L);
    }
}
