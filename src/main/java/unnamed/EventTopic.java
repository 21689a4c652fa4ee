/*
 * Source-only annotation for types carrying a topic string, empty by default; discarded after
 * compilation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface EventTopic {
    String topic() default "";
}
