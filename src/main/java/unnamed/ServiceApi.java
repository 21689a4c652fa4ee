package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the types included by the annotated type and its subcomponents.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceApi {

  /**
   * Types included by the annotated type.
   */
    Class<?>[] includes() default {};

    /**
     * Subcomponent types of the annotated type. Like includes, it defaults to empty and can be
     * read at runtime.
     */
    Class<?>[] subcomponents() default {};
}
