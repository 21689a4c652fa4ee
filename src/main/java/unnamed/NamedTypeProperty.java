/*
 * Exposes a reflected member's name, Java type and ReflectType wrapper.
 */
package unnamed;

import java.lang.reflect.Type;

public interface NamedTypeProperty extends ReflectedMember {
    String getName();

    Type getJavaType();

    ReflectType<?> getType();
}
