/*
 * Runtime-retained annotation for fields, carrying a max bound and a min bound that defaults to 0,
 * readable through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeMarker
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface IntRange {

    int max();

    int min() default 0;

}
