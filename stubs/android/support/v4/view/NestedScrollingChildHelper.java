// Stand-in for the legacy support library class the served refresh layout kernel is built against (that library is not served):
// it maps onto the AndroidX class of the same role.
package android.support.v4.view;

import android.view.View;

/**
 * Nested scrolling bookkeeping of a child view.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
