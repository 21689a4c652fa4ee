/*
 * Declares a documented marker annotation with no members, usable on classes and methods from both
 * Java and Kotlin. It is kept in class files but is not visible through reflection at run time.
 */
package unnamed;

import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@MustBeDocumented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
@Documented
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.CLASS})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface TypeAndMethodMarker {
}
