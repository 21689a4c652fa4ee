/*
 * Annotation holding an array of strings on a type, stored in the class file but not visible
 * through runtime reflection, as CLASS and BINARY retention specify. It is declared with both Java
 * and Kotlin target and retention metadata, and requires Kotlin 1.8 for Kotlin callers.
 */
package unnamed;

import kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/*
Carries the SMAP debug data of a Kotlin-compiled class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.8")
public @interface SourceMapInfo {
    String[] value();
}
