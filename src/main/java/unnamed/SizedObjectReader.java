/*
 * Builds an object of type T from a single int read from the JSON reader. readObject takes the int
 * from j4, passes it to the schema's O when a schema is present, and then hands it to the factory.
 * E is only a second entry point into readObject.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Type;
import java.util.function.IntFunction;

public class SizedObjectReader<T> implements com.alibaba.fastjson2.reader.g3<T> {

  /**
   * Stored on construction; createNoSchema sets it to 0.
   */
  final long typeId;
  final JSONSchema schema;
  /**
   * Receives the int read by j4 and returns the new object; any exception it throws is rethrown as
   * JSONException with the original as cause.
   */
  final IntFunction<T> factory;

  public SizedObjectReader(
      Class<T> objectClass,
      long typeId,
      JSONSchema schema,
      IntFunction<T> factory) {
    this.typeId = typeId;
    this.schema = schema;
    this.factory = factory;
  }

  public static <T> SizedObjectReader<T> create(
      Class<T> objectClass,
      long typeId,
      JSONSchema schema,
      IntFunction<T> factory) {
    return new SizedObjectReader<>(objectClass, typeId, schema, factory);
  }

  public static <T> SizedObjectReader<T> createNoSchema(
      Class<T> objectClass,
      IntFunction<T> factory) {
    return new SizedObjectReader<T>(objectClass, 0, null, factory);
  }

  @Override
  public T E(
      JSONReader jsonReader,
      Type fieldType,
      Object fieldName,
      long features
  ) {
    return readObject(jsonReader, fieldType, fieldName, features);
  }

  @Override
  public T readObject(
      JSONReader jsonReader,
      Type fieldType,
      Object fieldName,
      long features
  ) {
    // When z2 is true the method returns null before any size is read, so neither the schema nor
    // the factory is called.
    if (jsonReader.z2()) {
      return null;
    }

    int size = jsonReader.j4();

    // Instances made by createNoSchema have a null schema, so this step is skipped for them.
    if (schema != null) {
      schema.O(size);
    }

    try {
      return factory.apply(size);
    } catch (Exception e) {
      throw new JSONException(jsonReader.U0("create object error"), e);
    }
  }
}
