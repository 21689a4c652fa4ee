/*
 * Declares a member-less annotation that may be placed only on fields. Both Java and Kotlin
 * retention are set to source, so it never reaches class files.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Kotlin2JvmCompilerGenerated
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@Documented
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
public @interface FieldOnlyMarker {
}
