/*
 * Type-level annotation that holds an array of AttributeBinding values.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface TypeHintList {
    AttributeBinding[] value();
}
