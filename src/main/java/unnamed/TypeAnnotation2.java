package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * A marker annotation kept in class files but not at runtime; its Java target list is empty, while
 * Kotlin allows it on types.
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface TypeAnnotation2 {
}
