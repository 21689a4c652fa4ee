package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Source-only marker applicable to class declarations.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@KotlinTarget(allowedTargets = AnnotationTarget.CLASS)
@KotlinRetention(AnnotationRetention.SOURCE)
@SinceVersion(version = "1.4")
public @interface ClassOnlyMarker2 {}
