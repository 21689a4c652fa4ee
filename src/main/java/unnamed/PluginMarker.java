/*
 * An empty marker interface that @Keep preserves when code is shrunk.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface PluginMarker {
}
