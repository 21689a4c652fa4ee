package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an SDK method whose exceptions of the listed types (or the aspect's default types when
 * none are listed) are caught and reported to the method's Callback argument instead of thrown;
 * FailedInQuietAspect reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Traced {
    Class<? extends Throwable>[] value() default {};
}
