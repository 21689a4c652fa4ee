package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Package-local marker interface.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface RestrictedMarker {
}
