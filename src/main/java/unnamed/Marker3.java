/*
 * Empty marker interface that the Keep annotation holds back from code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface Marker3 {
}
