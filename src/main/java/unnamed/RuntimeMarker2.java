/*
 * Marker annotation with no members, retained at runtime, documented and tagged with MetaMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MetaMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker2 {}
