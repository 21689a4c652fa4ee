/*
 * Runtime-retained field annotation carrying a string array, an int array and a message, all empty
 * by default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeMarker
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMeta {
    String[] strArr() default {};
    int[] intArr() default {};
    String message() default "";
}
