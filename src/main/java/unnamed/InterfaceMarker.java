package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface that is part of the SDK's API.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface InterfaceMarker {
}
