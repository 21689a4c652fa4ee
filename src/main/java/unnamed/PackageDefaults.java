package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker interface carrying the non-null-by-default parameter annotation.
 */
@Annotation2
@ParametersAreNonnullByDefault
interface PackageDefaults {}
