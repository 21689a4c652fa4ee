/*
 * Marks methods with string values, requireAll defaulting to true; without @Retention it is not
 * readable by runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
public @interface MethodRequirement {

    String[] value();

    boolean requireAll() default true;
}
