/*
 * Deprecated interface restricted to the library group that adds no members.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
@Deprecated
public interface LifecycleCompat extends androidx.lifecycle.i {
}
