/*
 * Empty marker interface; @Keep stops code shrinkers from removing it.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface CacheMarker {
}
