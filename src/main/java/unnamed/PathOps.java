/*
 * Declares PathData operations for API level 21 and up: creating a path from geometry, adding an
 * arc, and checking that a path is valid.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.graphics.RectF;

@RequiresApi(21)
interface PathOps {
    PathData createPath(float x, float y, float radius, float startAngle, float sweepAngle, float translateX, float translateY);

    void addArc(RectF oval, float startAngle, PathData path);

    boolean isValidPath(PathData path);
}
