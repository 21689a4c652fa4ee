/*
 * Declares how an AdjustablePath is created from stroke, size and offset values, checked, and
 * clamped to a RectF with a scale.
 */
package unnamed;

import android.graphics.RectF;

interface PathAdjuster {

    public AdjustablePath createPath(float strokeWidth, float length, float vw, float vh,
                              float dy, float correctionOffset, float offset);

    public boolean isWithin(AdjustablePath path);

    public void clampToBounds(RectF bounds, float scale, AdjustablePath path);
}
