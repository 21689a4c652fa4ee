/*
 * Exposes a reflected member's field, method and parameter type metadata as arrays.
 */
package unnamed;

import java.lang.reflect.Type;

public interface ParamSpecProvider extends ReflectedMember {
    ReflectType<?>[] getFieldInfos();
    ReflectType<?>[] getMethodInfos();
    Type[] getParamTypes();
}
