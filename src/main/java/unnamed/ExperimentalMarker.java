/*
 * Declares an opt-in requirement marker for annotation types: Kotlin code that uses an annotation
 * carrying it must opt in, or compilation fails with an error.
 */
package unnamed;

import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@MustBeDocumented
@Target({ElementType.ANNOTATION_TYPE})
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@Documented
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.3")
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalMarker {
}
