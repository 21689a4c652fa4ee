/*
 * Describes a field by its name, declared type and generic type. The declaring class and modifiers
 * are passed to the bt5 constructor. One constructor takes all values directly, and the other
 * reads them from a java.lang.reflect.Field.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class ReflectedField extends bt5 implements ct5 {
    private String name;

    private xf<?> type;

    private Type genericType;

    public ReflectedField(xf<?> declaringClass, String origin, int modifiers, String name, xf<?> type, Type genericType) {
        super(declaringClass, origin, modifiers);
        this.name = name;
        this.type = type;
        this.genericType = genericType;
    }

    public ReflectedField(xf<?> declaringClass, xf<?> targetType, Field field) {
        super(declaringClass, targetType, field.getModifiers());
        this.name = field.getName();
        this.type = zf.a(field.getType());
        Type genType = field.getGenericType();
        // Only a plain Class generic type is passed through zf.a, as the raw type is.
        // Parameterized, variable and array types are stored as the Field returns them.
        if (genType instanceof Class) {
            this.genericType = zf.a((Class) genType);
        } else {
            this.genericType = genType;
        }
    }

    @Override
    public Type a() {
        return this.genericType;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public xf<?> getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Prints the modifiers, the type, then the base-class member b, a dot and the name.
        return Modifier.toString(getModifiers()) + " " + getType().toString() + " " + b + "." + getName();
    }
}
