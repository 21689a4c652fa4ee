// Stand-in for the legacy support library class the served refresh layout kernel is built against (that library is not served):
// it maps onto the AndroidX class of the same role.
package android.support.v4.view;

/**
 * A view that reports its scroll range, offset and extent.
 */
public interface ScrollingView extends androidx.core.view.ScrollingView {
}
