/*
 * Empty marker interface, annotated with Keep so code shrinking retains it.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
interface MarkerInterface2 {
}
