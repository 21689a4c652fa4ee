package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a binding method of a module interface: the map key, a transport name, under which the bound delivery queue is found.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Transport {
    /**
     * The transport name, e.g. LOCAL_TCP.
     */
    String value();
}
