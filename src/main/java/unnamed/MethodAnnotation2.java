/*
 * Marker annotation for methods, kept at runtime and itself marked with AnnotationQualifier.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@AnnotationQualifier
public @interface MethodAnnotation2 {
}
