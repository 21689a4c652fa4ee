package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lombok.AccessLevel;

/**
 * Generates setters.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface GeneratedSetter {
    /**
     * Access level of the generated method, default is {@code AccessLevel.PUBLIC}.
     *
     * @return access level
     */
    AccessLevel value() default AccessLevel.PUBLIC;

    // Both default to empty arrays, so nothing extra is requested unless set.
    GeneratedSetter.NoTarget[] onMethod() default {};

    GeneratedSetter.NoTarget[] onParam() default {};

    // @Target({}) means NoTarget annotates no element; it serves only as the element type of
    // onMethod and onParam.
    @Target({})
    @Retention(RetentionPolicy.SOURCE)
    @Deprecated
    @interface NoTarget {
    }

}
