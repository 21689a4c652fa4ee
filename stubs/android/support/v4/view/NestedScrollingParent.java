// Stand-in for the legacy support library class the served refresh layout kernel is built against (that library is not served):
// it maps onto the AndroidX class of the same role.
package android.support.v4.view;

/**
 * A view group that takes part in nested scrolling as the parent.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
