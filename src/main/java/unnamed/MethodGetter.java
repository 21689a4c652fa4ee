/*
 * Reads a property by reflectively calling the stored no-argument getter on the target object. Any
 * reflection failure becomes a fastjson2 JSONException that names the field and keeps the original
 * cause.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;

class MethodGetter<T> extends FieldInfoBase<T> {

    protected MethodGetter(String name, int ordinal, long features, String format, Locale locale, String label, Type fieldType, Class fieldClass, Field field, Method method) {
        super(name, ordinal, features, format, locale, label, fieldType, fieldClass, field, method);
    }

    @Override
    public Object getValue(Object object) {
        try {
            // An exception thrown inside the getter arrives as InvocationTargetException and is
            // wrapped like the access errors.
            return this.method.invoke(object);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            throw new JSONException("invoke getter method error, " + this.fieldName, e);
        }
    }
}
