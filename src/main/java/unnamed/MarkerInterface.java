/*
 * Empty interface with no members, kept through shrinking by @Keep.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface MarkerInterface {
}
