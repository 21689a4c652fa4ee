/*
 * Runtime-visible field annotation that records an allowed integer range, 0 to Integer.MAX_VALUE
 * by default, plus a message.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RangeLimit {

    String message() default "";

    int min() default 0;

    int max() default Integer.MAX_VALUE;
}
