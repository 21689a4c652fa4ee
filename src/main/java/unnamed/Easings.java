package unnamed;

import android.view.animation.Interpolator;

/** Easing functions for animations. */
public class Easings {
    // Cubic Bezier control points (x1, y1, x2, y2) of each curve
    private static final float EASE_IN_X1 = 0.40f;
    private static final float EASE_IN_Y1 = 0.00f;
    /**
     * With the second point at (1, 1), the curve reaches the end without slowing down.
     */
    private static final float EASE_IN_X2 = 1.00f;
    private static final float EASE_IN_Y2 = 1.00f;
    private static final float STANDARD_X1 = 0.40f;
    private static final float STANDARD_Y1 = 0.00f;
    private static final float STANDARD_X2 = 0.20f;
    private static final float STANDARD_Y2 = 1.00f;
    /**
     * The end point matches standard, but X1 is 0.2 instead of 0.4, so motion builds up sooner.
     */
    private static final float EMPHASIZED_X1 = 0.20f;
    private static final float EMPHASIZED_Y1 = 0.00f;
    private static final float EMPHASIZED_X2 = 0.20f;
    private static final float EMPHASIZED_Y2 = 1.00f;
    private static final float OVERSHOOT_X1 = 0.33f;
    /**
     * A Y1 above 1 drives the output past the end value. At curve parameter 0.5, x is about 0.44
     * and y about 1.63, and the curve then settles back to 1.
     */
    private static final float OVERSHOOT_Y1 = 3.00f;
    private static final float OVERSHOOT_X2 = 0.50f;
    private static final float OVERSHOOT_Y2 = 1.00f;
    /**
     * The two control points mirror each other about (0.5, 0.5), so acceleration and deceleration
     * are symmetric.
     */
    private static final float EASE_IN_OUT_X1 = 0.33f;
    private static final float EASE_IN_OUT_Y1 = 0.00f;
    private static final float EASE_IN_OUT_X2 = 0.67f;
    private static final float EASE_IN_OUT_Y2 = 1.00f;

    private Easings() {}

    /**
     * Returns an easing function that starts slowly and accelerates toward the end.
     */
    public static Interpolator easeIn() {
        return InterpolatorCompat.createCubicInterpolator(EASE_IN_X1, EASE_IN_Y1, EASE_IN_X2, EASE_IN_Y2);
    }

    /**
     * Returns an easing function that accelerates from rest and slows down towards the
     * end.
     */
    public static Interpolator standard() {
        return InterpolatorCompat.createCubicInterpolator(STANDARD_X1, STANDARD_Y1, STANDARD_X2, STANDARD_Y2);
    }

    /**
     * Returns an easing function similar to standard but with a quicker acceleration.
     */
    public static Interpolator emphasized() {
        return InterpolatorCompat.createCubicInterpolator(EMPHASIZED_X1, EMPHASIZED_Y1, EMPHASIZED_X2, EMPHASIZED_Y2);
    }

    /** Returns an easing function that overshoots the end value. */
    public static Interpolator overshoot() {
        return InterpolatorCompat.createCubicInterpolator(
                OVERSHOOT_X1, OVERSHOOT_Y1, OVERSHOOT_X2, OVERSHOOT_Y2);
    }

    public static Interpolator easeInOut() {
        return InterpolatorCompat.createCubicInterpolator(
                EASE_IN_OUT_X1, EASE_IN_OUT_Y1, EASE_IN_OUT_X2, EASE_IN_OUT_Y2);
    }
}
