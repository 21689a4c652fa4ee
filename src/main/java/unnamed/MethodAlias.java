/*
 * Marks a method with an optional alias string; the annotation is kept in source only, not in
 * class files.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface MethodAlias {
    String value() default "";
}
