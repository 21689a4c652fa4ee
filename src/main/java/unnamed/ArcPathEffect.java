/*
 * Builds a corner shape on a Canvas2: it resets the path using the corner's angle and a radius of
 * size * fraction, then draws a line to the point at that radius along the angle.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ArcPathEffect extends PathOp {
    float offset;

    public ArcPathEffect() {
        this.offset = -1f;
    }

    @Deprecated
    public ArcPathEffect(float f) {
        this.offset = f;
    }

    @Override
    public void applyCorner(@NonNull Canvas2 path, float angle, float fraction, float size) {
        path.reset(0f, size * fraction, 180f, 180f - angle);
        double sin = Math.sin(Math.toRadians(angle));
        double d = size;
        double d1 = fraction;
        // 0x5A is 90, so the y term is cos(angle); for angle 30, size 10 and fraction 0.5 the line
        // ends at (2.5, about 4.33).
        path.lineTo(((float)(sin * d * d1)), ((float)(Math.sin(Math.toRadians(0x5A - angle)) * d * d1)));
    }
}
