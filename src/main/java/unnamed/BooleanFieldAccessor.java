/*
 * Field accessor for Boolean values. It gives the base class Boolean.class for both type
 * arguments, along with the field, setter and naming data, and reads values by applying the stored
 * converter.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * boolean 字段的访问器
 */
final class BooleanFieldAccessor extends BaseFieldAccessor {

    final Function converter;

    BooleanFieldAccessor(String fieldName, int ordinal, long dsName,
        String convertName, String convertId,
        Field field, Method setter,
        Function converter) {
        super(fieldName, ordinal, dsName, convertName, convertId, Boolean.class,
            Boolean.class, field, setter);
        this.converter = converter;
    }

    @Override
    public Object extractValue(Object obj) {
        // The converter receives the whole object passed in, not a value already read from the
        // field.
        return converter.apply(obj);
    }

    @Override
    public Function getConverter() {
        return this.converter;
    }
}
