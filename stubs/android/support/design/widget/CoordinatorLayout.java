// Stand-in for the legacy support library class the served refresh layout kernel is built against (that library is not served):
// it maps onto the AndroidX class of the same role.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Layout that coordinates the behaviours of its children.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
