/*
 * Empty interface that carries Annotation2 and the JSR-305 nonnull-parameters default. It declares
 * no members.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@Annotation2
@ParametersAreNonnullByDefault
interface NonNullMarker {
}
