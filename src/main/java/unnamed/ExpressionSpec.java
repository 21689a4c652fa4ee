package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;

/**
 * An expression together with the imports it needs.
 */
@CompilerHintAnnotation
@Documented()
@Retention(RetentionPolicy.CLASS)
@Target({})
@TargetSpec(allowedTargets = {})
@RetentionSpec(AnnotationRetention.BINARY)
public @interface ExpressionSpec {
    // An empty @Target allows this annotation only as a member value inside other annotations.
    String expression();

    String[] imports();
}
