package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an SDK method whose exceptions are reported to its Callback argument instead of thrown
 * (see FailedInQuietAspect); value lists the exception types, none meaning the aspect's defaults.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface QuietFailure {
    Class<? extends Throwable>[] value() default {};
}
