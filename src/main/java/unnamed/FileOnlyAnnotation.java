package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * The annotation only used to annotate file
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FILE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface FileOnlyAnnotation {
}
