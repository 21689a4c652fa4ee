/*
 * Tags methods or annotations with a required attribute and an optional event name.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface EventBinding {
    String attribute();

    String event() default "";
}
