/*
 * Extends w1 with the settings of a reflected method or constructor parameter, passing null for
 * the superclass's last three arguments. It keeps the parameter's name, a 64-bit hash of that name
 * computed once by HashUtils.hash64, and the Parameter itself.
 */
package unnamed;

import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.Locale;

public class ParameterFieldReader extends com.alibaba.fastjson2.reader.w1 {
    final String paramName;
    final long paramNameHash;
    final Parameter parameter;

    public ParameterFieldReader(String fieldName, Type fieldType, String paramName, Parameter parameter, Class fieldClass, Type itemType, Class itemClass, int ordinal, long features, String format, Locale locale, Object defaultValue, JSONSchema schema) {
        super(fieldName, fieldType, fieldClass, itemType, itemClass, ordinal, features, format, locale, defaultValue, schema, null, null, null);
        this.paramName = paramName;
        this.paramNameHash = HashUtils.hash64(paramName);
        this.parameter = parameter;
    }
}
