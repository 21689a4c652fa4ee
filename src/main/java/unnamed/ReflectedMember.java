/*
 * Describes a reflected member: its declaring type, resolved type and modifier bits.
 */
package unnamed;

public interface ReflectedMember {

    ReflectType<?> getDeclaringType();

    ReflectType<?> resolveType() throws ClassNotFoundException;

    int getModifiers();
}
