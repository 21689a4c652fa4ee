// Stand-in for the legacy support library class the served refresh layout kernel is built against (that library is not served):
// it maps onto the AndroidX class of the same role.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Nested scrolling bookkeeping of a parent view.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
