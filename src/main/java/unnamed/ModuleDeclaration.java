/*
 * Annotation for types, kept in class files, holding module name strings, which default to an
 * empty array.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@interface ModuleDeclaration {

    String[] modules() default {};

}
