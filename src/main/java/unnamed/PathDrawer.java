/*
 * Drawing helper whose arc method only moves the given canvas path to the start x at y 0, and
 * whose canDraw reports false.
 */
package unnamed;

import androidx.annotation.NonNull;

public class PathDrawer {
    boolean canDraw() {
        return false;
    }

    public void drawArc(float startX, float stopX, float sweepAngle, @NonNull Canvas2 canvas2) {
        canvas2.moveTo(startX, 0.0F);
    }

    @Deprecated
    public void drawHalfArc(float p1x, float p2y, @NonNull Canvas2 canvas) {
        this.drawArc(p1x, p1x / 2, p2y, canvas);
    }
}
