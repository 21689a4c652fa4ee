/*
 * Empty package-private marker interface that the Keep annotation preserves during code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface ModuleMarker {
}
