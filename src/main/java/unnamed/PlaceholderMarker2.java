/*
 * Empty package-private marker interface, annotated Keep, declaring no members.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface PlaceholderMarker2 {
}
