/*
 * Supplies its base class with a progress path that grows from left to right inside the inner
 * rect. Below half progress the path is the outer left half-arc plus the left side of an ellipse
 * that narrows to the centre. From half up it is the outer left half-arc plus the right side of an
 * ellipse that widens back to the inner rect. setBounds and setCircleRadiusRatio recompute radius
 * and the shared rects through updateBounds, and animateRatio drives that setter.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import androidx.annotation.NonNull;

public class CircleRadiusDrawable extends ProgressClipDrawable {
    private static final float HALF_RATIO = 0.5f;

    private static final float FULL_RATIO = 1;

    private static final float DEFAULT_RATIO = 0.7f;

    private static final float MAX_RATIO = 1.4f;

    /**
     * Progress 10000 maps to 1.0, and 5000 is the switch point between the two half builders.
     */
    private static final int PROGRESS_SCALE = 10000;

    private static final int DIVISOR = 2;

    private static final int START_ANGLE = 90;

    private static final int END_ANGLE = 270;

    private static final int HALF_TURN_DEGREES = 180;

    private static final int NEGATIVE_HALF_TURN_DEGREES = -HALF_TURN_DEGREES;

    private Path arcPath;

    /**
     * Path's rect
     */
    private RectF innerBounds;

    private RectF outerBounds;

    private RectF tempBounds;

    /**
     * setBounds and the ratio setter set this to half the bounds height times the ratio; in square
     * bounds it equals half the inner rect's side.
     */
    private float radius;

    /**
     * Ratio of the circle radius to the radius of the bounds
     */
    private float circleRadiusRatio = DEFAULT_RATIO;



    /**
     * Create a radius changeable image.
     *
     * @param drawable source image
     */
    public CircleRadiusDrawable(@NonNull Drawable drawable, int oldType, int newType) {
        super(drawable, oldType, newType);
        initBounds();
    }

    private void initBounds() {
        arcPath = new Path();
        radius = getBounds().height() / (float) DIVISOR;
        Rect bounds = getBounds();
        float v = (1 - circleRadiusRatio) / DIVISOR * radius;
        innerBounds = new RectF(bounds.left + v, bounds.top + v, bounds.right - v, bounds.bottom - v);
        outerBounds = new RectF(innerBounds);
        tempBounds = new RectF();
        updateBounds(circleRadiusRatio);
    }

    private void updateBounds(float radiusRatio) {
        Rect bounds = getBounds();
        // Bounds not set yet
        if (bounds.height() == 0 || bounds.width() == 0) {
            return;
        }
        // The inset uses the width on all four sides. Width 100 with ratio 0.7 insets by 15,
        // giving a 70-wide inner rect; ratio 1.4 gives an inset of -20, so the rect grows past the
        // bounds.
        float v = (1 - radiusRatio) / DIVISOR * bounds.width();
        float left = bounds.left + v;
        float top = bounds.top + v;
        float right = bounds.right - v;
        float bottom = bounds.bottom - v;
        innerBounds.set(left, top, right, bottom);
        outerBounds.set(innerBounds);
        invalidateSelf();
    }

    private void addLeftHalfArc(float radiusRatio) {
        arcPath.reset();
        // Starts at 90 degrees, the bottom, and sweeps clockwise through the left edge to the top,
        // since Android angles run clockwise from three o'clock.
        arcPath.addArc(outerBounds, START_ANGLE, HALF_TURN_DEGREES);
        // With square bounds 100 and ratio 0.7 (radius 35, inner 15..85), progress 2500 gives v
        // 0.25, a shrink of 17.5 and an ellipse from 32.5 to 67.5. At v 0.5 the shrink reaches 35
        // and the ellipse collapses to the centre line.
        radiusRatio /= HALF_RATIO;
        radiusRatio *= radius;
        tempBounds.set(
            innerBounds.left + radiusRatio, innerBounds.top,
            innerBounds.left + innerBounds.height() - radiusRatio, innerBounds.bottom
        );
        arcPath.addArc(tempBounds, END_ANGLE, NEGATIVE_HALF_TURN_DEGREES);
    }

    private void addRightHalfArc(float radiusRatio) {
        arcPath.reset();
        arcPath.addArc(outerBounds, START_ANGLE, HALF_TURN_DEGREES);
        // Mirror of the left case: v 0.5 gives a zero-width ellipse at the centre, and v 1.0 gives
        // a shrink of 0, so the right arc matches the inner rect.
        radiusRatio = (FULL_RATIO - radiusRatio) / HALF_RATIO;
        radiusRatio *= radius;

        tempBounds.set(innerBounds.left + radiusRatio, innerBounds.top, innerBounds.right - radiusRatio,
            innerBounds.bottom);
        arcPath.addArc(tempBounds, END_ANGLE, HALF_TURN_DEGREES);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        setCircleRadiusRatio(circleRadiusRatio);
        super.draw(canvas);
    }

    @Override
    protected Path getProgressPath(int progress) {
        float v = progress / (float) PROGRESS_SCALE;
        if (Float.compare(v, HALF_RATIO) < 0) {
            addLeftHalfArc(v);
        } else {
            addRightHalfArc(v);
        }
        return arcPath;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        radius = (bottom - top) / (float) DIVISOR * circleRadiusRatio;
        updateBounds(circleRadiusRatio);
        outerBounds.set(innerBounds);
    }

    public float getCircleRadiusRatio() {
        return this.circleRadiusRatio;
    }

    /**
     * Update image clip radius
     *
     * @param ratio radius ratio
     */
    public void setCircleRadiusRatio(float ratio) {
        if (Float.compare(circleRadiusRatio, ratio) != 0) {
            circleRadiusRatio = ratio;
            radius = getBounds().height() / (float) DIVISOR * circleRadiusRatio;
            updateBounds(circleRadiusRatio);
        }
    }

    public void animateRatio(int duration, Interpolator interpolator) {
        if (duration <= 0) {
            return;
        }

        ObjectAnimator objectAnimator =
            ObjectAnimator.ofFloat(CircleRadiusDrawable.this, "CircleRadiusRatio", circleRadiusRatio, MAX_RATIO);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

}
