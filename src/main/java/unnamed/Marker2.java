/*
 * An empty package-private marker interface; @Keep stops code shrinking from removing it.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface Marker2 {
}
