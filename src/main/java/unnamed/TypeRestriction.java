/*
 * Source-retention marker for fields and methods that lists allowed and excluded types, both empty
 * by default; compilers discard it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD})

public @interface TypeRestriction {
    Class<?>[] types() default {};

    Class<?>[] excludes() default {};
}
