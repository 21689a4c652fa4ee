package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * <p>注解 {@link TypeRef} 的容器注解。</p>
 *
 * @see TypeRef TypeRef
 */
@Target(ElementType.TYPE)
public @interface TypeRefContainer {
    /**
     * 各个参数的 {@link TypeRef TypeRef}
     *
     * @return TypeRef[] 数组，可以配置多个
     */
    TypeRef[] value();
}
