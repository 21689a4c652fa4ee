/*
 * Accepts a view when it hits the stored point. A non-null delegate replaces the hit test
 * entirely, and strict is used only in the strict check.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class TouchFilter implements ViewFilter {
    public boolean strict = true;
    public ViewFilter delegate;
    public PointF  point;
    
    @Override
    public boolean accepts(View view) {
        if (delegate != null) {
            return delegate.accepts(view);
        }
        
        // point must be set before use when there is no delegate.
        return ViewPointUtils.hitTest(view, point);
    }
    
    @Override
    public boolean acceptsStrict(View view) {
        if (delegate != null) {
            return delegate.acceptsStrict(view);
        }
        
        return ViewPointUtils.hitTestStrict(view, point, strict);
    }
}
