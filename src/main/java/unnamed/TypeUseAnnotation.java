package unnamed;

import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

/**
 * Documented annotation retained at runtime that has no Java targets
 * and may only be applied to types.
 */
@Target({})
@MustBeDocumented
@Retention(RetentionPolicy.RUNTIME)
@Documented
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
public @interface TypeUseAnnotation {}
