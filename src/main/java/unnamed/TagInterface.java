/*
 * An empty package-private marker interface that @Keep keeps from being removed.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface TagInterface {
}
