/*
 * Base fastjson2 writer for one field of T. writeValue emits just the value, with optional
 * reference handling; writeField emits name and value and reports whether it wrote anything. Both
 * fetch the ObjectWriter for the declared field class, cached after the first lookup, and use
 * JSONB or text methods according to jsonWriter.d_3.
 */
package unnamed;

import com.alibaba.fastjson2.writer.ObjectWriter;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

abstract class FieldWriter<T> extends FieldInfoBase<T> {
  final Type fieldType;
  final Class fieldClass;
  final boolean requiresTypeInfo;

  volatile ObjectWriter cachedWriter;

  protected FieldWriter(
      String fieldName,
      int ordinal,
      long features,
      String format,
      String label,
      Type fieldType,
      Class fieldClass,
      Field field,
      Method method) {
    super(fieldName, ordinal, features, format, null, label, fieldType, fieldClass, field, method);

    this.fieldType = fieldType;
    this.fieldClass = fieldClass;
    // Only fields whose class ValueTypes.isBasic rejects enter the reference checks in writeValue.
    requiresTypeInfo = !ValueTypes.isBasic(fieldClass);
  }

  @Override
  public void writeValue(JSONWriter jsonWriter, T object) {
    Object fieldValue = getFieldValue(object);

    if (fieldValue == null) {
      jsonWriter.K3();
      return;
    }

    // With reference handling on, a value that is the owning object itself is written as "..", and
    // a non-null string from G1 is written instead of the value.
    boolean writeReference = requiresTypeInfo && jsonWriter.P0();
    if (writeReference) {
      if (fieldValue == object) {
        jsonWriter.W3("..");
        return;
      }

      String reference = jsonWriter.G1(ConstraintStateMap, fieldValue);
      if (reference != null) {
        jsonWriter.W3(reference);
        jsonWriter.y1(fieldValue);
        return;
      }
    }

    ObjectWriter objectWriter = getObjectWriter(jsonWriter, fieldClass);

    boolean beanToArray = (jsonWriter.F(features) & JSONWriter.Feature.BeanToArray.mask) != 0;
    if (jsonWriter.d_3) {
      if (beanToArray) {
        objectWriter.writeArrayMappingJSONB(jsonWriter, fieldValue, ConstraintStateMap, fieldType, features);
      } else {
        objectWriter.writeJSONB(jsonWriter, fieldValue, ConstraintStateMap, fieldType, features);
      }
    } else {
      if (beanToArray) {
        objectWriter.writeArrayMapping(jsonWriter, fieldValue, ConstraintStateMap, fieldType, features);
      } else {
        objectWriter.write(jsonWriter, fieldValue, ConstraintStateMap, fieldType, features);
      }
    }

    // Paths that pass G1 end with y1 whether they write the reference or the full value.
    if (writeReference) {
      jsonWriter.y1(fieldValue);
    }
  }

  @Override
  public ObjectWriter getObjectWriter(JSONWriter jsonWriter, Class valueClass) {
    // Other runtime classes skip the cache, so it only holds the writer for fieldClass; the
    // volatile field lets other threads see it once stored.
    if (fieldClass != valueClass) {
      return super.getObjectWriter(jsonWriter, valueClass);
    }

    if (cachedWriter != null) {
      return cachedWriter;
    }

    return cachedWriter = super.getObjectWriter(jsonWriter, valueClass);
  }

  @Override
  public boolean writeField(JSONWriter jsonWriter, T object) {
    Object fieldValue;
    try {
      fieldValue = getFieldValue(object);
    } catch (RuntimeException error) {
      // A getter exception is rethrown unless M0 returns true, in which case the field is skipped.
      if (!jsonWriter.M0()) {
        throw error;
      }
      return false;
    }

    if (fieldValue == null) {
      // Nulls are written only if WriteNulls is set in this field's features or in jsonWriter.E();
      // arrays and string builders get their own writer calls.
      if (((features | jsonWriter.E())
              & JSONWriter.Feature.WriteNulls.mask)
          != 0) {
        writeFieldName(jsonWriter);

        if (fieldClass.isArray()) {
          jsonWriter.k2();
        } else if (fieldClass == StringBuffer.class || fieldClass == StringBuilder.class) {
          jsonWriter.u4();
        } else {
          jsonWriter.K3();
        }
        return true;
      }
      return false;
    }

    ObjectWriter objectWriter = getObjectWriter(jsonWriter, fieldClass);
    // A true result from writeInlined ends the method before the field name is written.
    if (inlineValue
        && writeInlined(jsonWriter, fieldValue, features, requiresTypeInfo, objectWriter)) {
      return true;
    }

    writeFieldName(jsonWriter);
    if (jsonWriter.d_3) {
      objectWriter.writeJSONB(jsonWriter, fieldValue, ConstraintStateMap, fieldType,
          features);
    } else {
      objectWriter.write(jsonWriter, fieldValue, ConstraintStateMap, fieldType,
          features);
    }
    return true;
  }
}
