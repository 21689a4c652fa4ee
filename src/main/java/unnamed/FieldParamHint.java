/*
 * Source-retained hint for fields and parameters, with an optional string and a flag to skip null
 * checks on collections; compiled classes keep no trace of it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  FieldParamHint：注解
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface FieldParamHint {

    String value() default "";

    /**
     * 忽略集合类型字段的空校验
     */
    boolean ignoreNullCollections() default false;
}
