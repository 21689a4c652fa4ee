package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets components be found by reflection on type declarations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Component {

    /**
     * Defines the list of other components on which this component depends.
     * @return component's dependencies
     */
    Class<?>[] dependencies() default {};

    /**
     * Defines the list of modules that are part of this component.
     * @return component's modules
     */
    Class<?>[] modules() default {};

    /**
     * Nested runtime markers for a component's factory and builder types.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface Factory {

    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface Builder {

    }

}
