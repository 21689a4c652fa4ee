/*
 * Exposes the float limits (largest value, smallest positive value, both infinities and NaN)
 * together with the width of a float in bytes and bits. They are available as static constants,
 * and the limits are also available through instance getters on the single INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

public final class FloatLimits {
    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private FloatLimits() {
        /* do nothing */
    }

    public final float getMaxValue() {
        return Float.MAX_VALUE;
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one; the most negative
     * finite float is -getMaxValue().
     */
    public final float getMinValue() {
        return Float.MIN_VALUE;
    }

    public final float getNegativeInfinity() {
        return Float.NEGATIVE_INFINITY;
    }

    /**
     * NaN is not equal to anything, itself included, so callers must test a result with
     * Float.isNaN rather than with ==.
     */
    public final float getNaN() {
        return Float.NaN;
    }

    public final float getPositiveInfinity() {
        return Float.POSITIVE_INFINITY;
    }

    // Empty holders that carry the version annotation of each constant.
    @SinceKotlin(version = "1.4")
    public static void minValueMarker() {}
    @SinceKotlin(version = "1.4")
    public static void nanMarker() {}
    @SinceKotlin(version = "1.4")
    public static void sizeBytesMarker() {}
    @SinceKotlin(version = "1.4")
    public static void negativeInfinityMarker() {}
    @SinceKotlin(version = "1.4")
    public static void sizeBitsMarker() {}
    @SinceKotlin(version = "1.4")
    public static void positiveInfinityMarker() {}
    @SinceKotlin(version = "1.4")
    public static void maxValueMarker() {}

    /**
     * The same value as Float.MIN_VALUE, the smallest positive subnormal float.
     */
    public static final float MIN_VALUE = 1.4E-45F;
    public static final float MAX_VALUE = 3.4028235E38F;
    /**
     * In float arithmetic, dividing a nonzero value by zero gives an infinity rather than
     * throwing, so this folds to positive infinity.
     */
    public static final float POSITIVE_INFINITY = 1.0F / 0.0F;
    public static final float NEGATIVE_INFINITY = -1.0F / 0.0F;
    /**
     * Zero divided by zero gives NaN in float arithmetic.
     */
    public static final float NAN = 0.0F / 0.0F;
    public static final int FLOAT_BYTES = 4;
    public static final int FLOAT_SIZE_BITS = 32;
    /**
     * Built during class initialisation, after the constants above, and shared by every caller.
     */
    @NotNull
    public static final FloatLimits INSTANCE = new FloatLimits();
}
