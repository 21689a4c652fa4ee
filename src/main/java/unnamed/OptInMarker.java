package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Marker annotation applied to annotation classes.
 */
@KotlinDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@KotlinTarget(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@KotlinRetention(AnnotationRetention.BINARY)
@SinceVersion(version = "1.1")
public @interface OptInMarker {
}
