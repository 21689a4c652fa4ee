package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention makes this annotation readable through reflection.
 */
@AnnotationTypeMarker
@Retention(value = RetentionPolicy.RUNTIME)
public @interface RuntimeMarker
{
}
