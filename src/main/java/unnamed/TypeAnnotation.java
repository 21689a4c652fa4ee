package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * The empty Java target list means it can only be used from Kotlin, on types, and is kept in class
 * files.
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
@KotlinTarget(allowedTargets = AnnotationTarget.TYPE)
@KotlinRetention(AnnotationRetention.BINARY)
public @interface TypeAnnotation {
}
