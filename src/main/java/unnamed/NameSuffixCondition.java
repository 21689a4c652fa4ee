/*
 * Method annotation carrying a name-suffix string; SOURCE retention means it is dropped at compile
 * time and is absent at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface NameSuffixCondition {

    String ifNameSuffix() default "";
}
