/*
 * Empty interface carrying the non-null-parameters default and the c91 annotation.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@c91
interface NonNullParams {
}
