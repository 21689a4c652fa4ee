/*
 * Reflection view of a method that extends ReflectedMember with its name, its return and parameter
 * types, and its type variables.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 记录方法的属性和类型信息
 *
 *
 */
public interface MethodMetadata extends ReflectedMember {

  Type getGenericReturnType();

  ReflectType<?>[] getParameterTypes();

  ReflectType<?>[] getParameterRawTypes();

  Type[] getGenericParameterTypes();

  String getName();

  ReflectType<?> getReturnType();

  TypeVariable<Method>[] getTypeParameters();
}
