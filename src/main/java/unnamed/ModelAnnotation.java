/*
 * Declares a runtime-retained annotation that may be placed only on types. Its eight members all
 * have defaults: v is 1; c, m and f are empty strings; i, l, n and s are empty arrays. Reflection
 * can read these values from an annotated class at run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@lqc(
   allowedTargets = {AnnotationTarget.CLASS}
)
@k4c(
   version = "1.3"
)
public @interface ModelAnnotation {
   @w46(
      name = "v"
   )
   int v() default 1;

   @w46(
      name = "c"
   )
   String c() default "";

   @w46(
      name = "i"
   )
   int[] i() default {};

   @w46(
      name = "l"
   )
   int[] l() default {};

   @w46(
      name = "n"
   )
   String[] n() default {};

   @w46(
      name = "m"
   )
   String m() default "";

   @w46(
      name = "f"
   )
   String f() default "";

   @w46(
      name = "s"
   )
   String[] s() default {};
}
