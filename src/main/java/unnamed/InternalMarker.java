/*
 * Marker interface with no members, kept intact by the Keep annotation.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public interface InternalMarker {
}
