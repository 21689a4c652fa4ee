package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation designers create builder for a specific class
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface Builder {

    /**
     * Name of build method.
     *
     * @return name of build method.
     */
    String buildMethodName() default "build";

    /**
     * Name of method for builder.
     *
     * @return name of method for builder.
     */
    String builderMethodName() default "builder";

    /**
     * Setter prefix.
     *
     * @return setter prefix.
     */
    String setterPrefix() default "";

    /**
     * Add 'toBuilder' method to class.
     *
     * @return if is true method 'toBuilder' added to class.
     */
    boolean toBuilder() default false;
}
