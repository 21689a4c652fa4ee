package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Data binding field config
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BindingField {
    /**
     * The view name.
     *
     * @return The view name
     */
    String value() default "";

    /**
     * The view name.
     *
     * @return The view name
     */
    String viewName() default "";
}
