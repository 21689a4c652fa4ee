/*
 * Meta-annotation that may be placed only on annotation types, in both Java and Kotlin, and stays
 * readable through reflection at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
public @interface RetainedAnnotation {
    // Plain data carrying a Kotlin retention value; it does not change this annotation's own
    // retention, which @Retention fixes at RUNTIME.
    AnnotationRetention value() default AnnotationRetention.RUNTIME;
}
