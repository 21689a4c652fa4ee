/*
 * Empty package-private marker interface, restricted to use within its own library.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryOnlyMarker {}
