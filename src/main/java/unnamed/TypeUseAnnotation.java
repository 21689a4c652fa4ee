package unnamed;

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
@CompilerHintAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AllowedTargets(allowedTargets = AnnotationTarget.TYPE)
public @interface TypeUseAnnotation {}
