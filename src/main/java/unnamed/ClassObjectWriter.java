/*
 * Serializes a Class value as a JSON string holding its name, or as JSON null for null.
 * writeWithType first emits the type name java.lang.Class when the writer asks for type info,
 * while write never does.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class ClassObjectWriter extends JsonWriterAdapter {

    static final ClassObjectWriter INSTANCE = new ClassObjectWriter();

    @Override
    public void writeWithType(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        if (jsonWriter.isWriteTypeInfo(object, fieldType, features)) {
            jsonWriter.writeTypeName("java.lang.Class");
        }
        // A non-null object that is not a Class throws ClassCastException here.
        jsonWriter.writeString(((Class) object).getName());
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        jsonWriter.writeString(((Class) object).getName());
    }
}
