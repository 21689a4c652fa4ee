/*
 * Source-only marker annotation allowed just on classes in both Java and Kotlin terms, tagged
 * MetaMarker and SinceKotlin 2.2; it never reaches bytecode, so run-time reflection cannot see it.
 */
package unnamed;

import kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@MetaMarker
@SinceKotlin(version = "2.2")
public @interface ClassOnlyMarker {
}
