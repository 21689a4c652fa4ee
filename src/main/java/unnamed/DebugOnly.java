/*
 * Marker annotation kept at runtime, whose debug flag defaults to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)

public @interface DebugOnly {

    boolean debug() default false;

}
