/*
 * Empty marker interface that Keep protects from removal by code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface TypeMarker2 {
}
