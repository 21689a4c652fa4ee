/*
 * Annotation that gives a type a list of string tags, empty by default. It is kept in the class
 * file but is not visible through reflection at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Tagged {
    String[] value() default {};
}
