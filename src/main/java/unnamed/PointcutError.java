/*
 * Runtime-retained method annotation carrying an error flag, a pointcut string and a message,
 * readable through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PointcutError {
    boolean isError();

    String pointcut();

    String message();
}
