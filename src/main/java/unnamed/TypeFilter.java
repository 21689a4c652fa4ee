/*
 * Deprecated annotation for fields and methods, kept only in source, holding two class lists for
 * included and excluded types; both default to empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface TypeFilter {
    Class<?>[] types() default {};
    Class<?>[] excludes() default {};
}
