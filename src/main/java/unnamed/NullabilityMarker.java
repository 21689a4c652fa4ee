/*
 * Member-less interface carrying NullnessDefault and ParametersAreNonnullByDefault.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@NullnessDefault
@ParametersAreNonnullByDefault
interface NullabilityMarker {
}
