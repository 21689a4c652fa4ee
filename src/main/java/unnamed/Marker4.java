/*
 * Declares an empty package-private interface that @Keep preserves from code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface Marker4 {
}
