/*
 * Method-only annotation kept in class files but not at runtime, with an optional string value
 * that defaults to empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})

@Retention(RetentionPolicy.CLASS)

public @interface MethodTag2 {

    String value() default "";

}
