// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations.
 */
public final class Easing {
    /**
     * Maps the elapsed share of an animation (0..1) to the drawn share.
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInSine = input -> (float) (1 - Math.cos(input * Math.PI / 2));

    private Easing() {
    }
}
