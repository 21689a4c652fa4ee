/*
 * Adds to GroupListener a lookup of the child view at an adjusted position.
 */
package unnamed;

import android.view.View;

public interface ChildViewProvider extends GroupListener {
  View findViewAt(int adjustedPosition);
}
