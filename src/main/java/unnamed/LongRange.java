/*
 * Declares a field annotation, kept at runtime for reflection, holding a long min that defaults to
 * 0 and a required max.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@TypeMarker
@Retention(RetentionPolicy.RUNTIME)
public @interface LongRange {
    long min() default 0;

    long max();
}
