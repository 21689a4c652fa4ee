/*
 * Wraps a non-null reflective Field and answers questions about its annotations, type, generic
 * type, declaring class, name and modifiers by delegating to it.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class FieldInfo {

    private final Field field;


    public FieldInfo(Field field) {
        // Rejecting null here lets every later method dereference field without a check.
        Objects.requireNonNull(field);
        this.field = field;
    }


    public <T extends Annotation> T getAnnotation(Class<T> clz) {
        return field.getAnnotation(clz);
    }


    public Collection<Annotation> getAnnotations() {
        // Arrays.asList gives a fixed-size view over the returned array, so add or remove on the
        // result throws UnsupportedOperationException.
        return Arrays.asList(field.getAnnotations());
    }


    public Class<?> getType() {
        return field.getType();
    }


    public Type getGenericType() {
        return field.getGenericType();
    }


    public Class<?> getDeclaringClass() {
        return field.getDeclaringClass();
    }


    public String getName() {
        return field.getName();
    }


    public boolean hasModifier(int modifier) {
        // True if any bit of the mask is set. Modifier.STATIC | Modifier.FINAL therefore matches a
        // field that is only static.
        return (modifier & field.getModifiers()) != 0;
    }


    @Override
    public String toString() {
        return field.toString();
    }

}
