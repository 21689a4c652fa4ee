/*
 * Serializes objects with fastjson2 using exactly ten field writers, each held in its own final
 * field. The constructor copies the first ten writers out of the list, and getFieldWriterByHash
 * compares a name hash against each of them in turn. The write method picks JSONB, array-mapping,
 * filtered or plain-object output from the merged feature bits, then emits the ten fields in list
 * order.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.List;

public class FixedFieldObjectWriter<T> extends ObjectWriterBase<T> {
    public final FieldWriter2 fieldWriter0;

    public final FieldWriter2 fieldWriter1;

    public final FieldWriter2 fieldWriter2;

    public final FieldWriter2 fieldWriter3;

    public final FieldWriter2 fieldWriter4;

    public final FieldWriter2 fieldWriter5;

    public final FieldWriter2 fieldWriter6;

    public final FieldWriter2 fieldWriter7;

    public final FieldWriter2 fieldWriter8;

    public final FieldWriter2 fieldWriter9;

    /**
     * The list must hold at least ten writers, or get throws IndexOutOfBoundsException. Any
     * writers beyond the tenth are reached only through the full list given to the superclass.
     */
    public FixedFieldObjectWriter(Class<T> objectClass, String typeKey, String typeName, long features, List<FieldWriter2> fieldWriters) {
        super(objectClass, typeKey, typeName, features, fieldWriters);
        this.fieldWriter0 = fieldWriters.get(0);
        this.fieldWriter1 = fieldWriters.get(1);
        this.fieldWriter2 = fieldWriters.get(2);
        this.fieldWriter3 = fieldWriters.get(3);
        this.fieldWriter4 = fieldWriters.get(4);
        this.fieldWriter5 = fieldWriters.get(5);
        this.fieldWriter6 = fieldWriters.get(6);
        this.fieldWriter7 = fieldWriters.get(7);
        this.fieldWriter8 = fieldWriters.get(8);
        this.fieldWriter9 = fieldWriters.get(9);
    }

    /**
     * Checks the ten writers in order and returns the first whose nameHash equals the argument, or
     * null when none matches. If two writers share a hash, the lower-numbered one is returned.
     */
    @Override
    public final FieldWriter2 getFieldWriterByHash(long hashCode) {
        if (hashCode == this.fieldWriter0.nameHash) {
            return this.fieldWriter0;
        }
        if (hashCode == this.fieldWriter1.nameHash) {
            return this.fieldWriter1;
        }
        if (hashCode == this.fieldWriter2.nameHash) {
            return this.fieldWriter2;
        }
        if (hashCode == this.fieldWriter3.nameHash) {
            return this.fieldWriter3;
        }
        if (hashCode == this.fieldWriter4.nameHash) {
            return this.fieldWriter4;
        }
        if (hashCode == this.fieldWriter5.nameHash) {
            return this.fieldWriter5;
        }
        if (hashCode == this.fieldWriter6.nameHash) {
            return this.fieldWriter6;
        }
        if (hashCode == this.fieldWriter7.nameHash) {
            return this.fieldWriter7;
        }
        if (hashCode == this.fieldWriter8.nameHash) {
            return this.fieldWriter8;
        }
        if (hashCode == this.fieldWriter9.nameHash) {
            return this.fieldWriter9;
        }
        return null;
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object objectFieldName, Type fieldType, long features) {
        boolean beanToArray;
        // Merges the writer's own features, the call's features and the JSONWriter's features.
        // BeanToArray set in any of the three switches output to array form.
        long futures = this.features | features | jsonWriter.getFeatures();
        if ((JSONWriter.Feature.BeanToArray.mask & futures) != 0L) {
            beanToArray = true;
        } else {
            beanToArray = false;
        }
        if (jsonWriter.jsonb) {
            if (beanToArray) {
                // The JSONB paths receive only the call's features, while the text array path
                // below also ORs in this.features.
                writeArrayMappingJSONB(jsonWriter, object, objectFieldName, fieldType, features);
                return;
            }
            this.writeJSONB(jsonWriter, object, objectFieldName, fieldType, features);
            return;
        }
        if (beanToArray) {
            this.writeArrayMapping(jsonWriter, object, objectFieldName, fieldType, features | this.features);
            return;

        }
        // A non-serializable class fails only when ErrorOnNoneSerializable is set and is written
        // as null when IgnoreNoneSerializable is set; otherwise it falls through to normal output.
        // The error check wins if both flags are set.
        if (!this.serializable) {
            if ((JSONWriter.Feature.ErrorOnNoneSerializable.mask & futures) != 0L) {
                this.errorOnNoneSerializable();
                return;
            }
            if ((futures & JSONWriter.Feature.IgnoreNoneSerializable.mask) != 0L) {
                jsonWriter.writeNull();
                return;
            }
        }
        if (this.hasFilter(jsonWriter)) {
            // Filtered output is handed off entirely and receives 0 as its features.
            this.writeWithFilter(jsonWriter, object, objectFieldName, fieldType, 0L);
            return;
        }
        jsonWriter.startObject();
        // Type info is written when WriteClassName is in the writer's or the call's features, or
        // when the JSONWriter asks for it for this object.
        if (((this.features | features) & JSONWriter.Feature.WriteClassName.mask) != 0L || jsonWriter.isWriteTypeInfo(object, features)) {
            this.writeTypeInfo(jsonWriter);
        }
        // Fields are written in fixed order, writer 0 through writer 9, between the object's start
        // and end.
        final FieldWriter2 fieldWriter0 = this.fieldWriter0;
        fieldWriter0.write(jsonWriter, object);
        final FieldWriter2 fieldWriter1 = this.fieldWriter1;
        fieldWriter1.write(jsonWriter, object);
        final FieldWriter2 fieldWriter2 = this.fieldWriter2;
        fieldWriter2.write(jsonWriter, object);
        final FieldWriter2 fieldWriter3 = this.fieldWriter3;
        fieldWriter3.write(jsonWriter, object);
        final FieldWriter2 fieldWriter4 = this.fieldWriter4;
        fieldWriter4.write(jsonWriter, object);
        final FieldWriter2 fieldWriter5 = this.fieldWriter5;
        fieldWriter5.write(jsonWriter, object);
        final FieldWriter2 fieldWriter6 = this.fieldWriter6;
        fieldWriter6.write(jsonWriter, object);
        final FieldWriter2 fieldWriter7 = this.fieldWriter7;
        fieldWriter7.write(jsonWriter, object);
        final FieldWriter2 fieldWriter8 = this.fieldWriter8;
        fieldWriter8.write(jsonWriter, object);
        final FieldWriter2 fieldWriter9 = this.fieldWriter9;
        fieldWriter9.write(jsonWriter, object);
        jsonWriter.endObject();
    }
}
