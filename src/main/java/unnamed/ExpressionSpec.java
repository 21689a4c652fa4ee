/*
 * Annotation type that pairs an expression string with the imports it needs. The empty Java and
 * Kotlin target lists mean it can only be used as a member value inside other annotations. CLASS
 * retention keeps it in class files but not at runtime.
 */
package unnamed;

import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;

/**
 * An expression together with the imports it needs.
 */
@MustBeDocumented
@Documented()
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Target(allowedTargets = {})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface ExpressionSpec {
    String expression();

    String[] imports();
}
