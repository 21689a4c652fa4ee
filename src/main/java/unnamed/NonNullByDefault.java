package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

/**
 * Makes non-null the default for fields, methods and parameters of the annotated type.
 */
@Nonnull
@TypeQualifierDefault({
        // Only fields, method return values and parameters get the default. Local variables and
        // type uses are not covered.
        ElementType.FIELD,
        ElementType.METHOD,
        ElementType.PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ImmutableAnnotation
@interface NonNullByDefault {

}
