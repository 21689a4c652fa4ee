/*
 * Serializes an AtomicReference with fastjson2 by writing whatever it currently holds, or JSON
 * null when the reference itself or its content is null; the reference and plain write paths
 * behave identically.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

final class AtomicReferenceWriter
        extends JsonWriterAdapter {
    final static AtomicReferenceWriter EMPTY_INSTANCE = new AtomicReferenceWriter(null);

    final Class targetClass;

    public AtomicReferenceWriter(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public void writeReferenceValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        AtomicReference atomicReference = (AtomicReference) object;
        // get() is read once, so the null check and the written value see the same snapshot even
        // if another thread sets the reference at the same time.
        Object refValue = atomicReference.get();
        if (refValue == null) {
            jsonWriter.writeNull();
            return;
        }

        jsonWriter.writeAny(refValue);
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }
        AtomicReference atomicReference = (AtomicReference) object;
        Object refValue = atomicReference.get();
        if (refValue == null) {
            jsonWriter.writeNull();
            return;
        }

        jsonWriter.writeAny(refValue);
    }
}
