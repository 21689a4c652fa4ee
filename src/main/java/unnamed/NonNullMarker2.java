/*
 * Declares an empty package-private interface that carries only two annotations.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@Annotation2
@ParametersAreNonnullByDefault
interface NonNullMarker2 {
}
