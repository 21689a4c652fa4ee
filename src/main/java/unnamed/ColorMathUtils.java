package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorMathUtils {

    private ColorMathUtils() {}

    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    public static double clampDouble(double min, double max, double val) {
        if (val < min) {
            return min;
        }
        if (val > max) {
            return max;
        }
        return val;
    }

    public static int clampInt(int min, int max, int val) {
        if (val < min) {
            return min;
        }
        if (val > max) {
            return max;
        }
        return val;
    }

    /**
     * Angle difference between two angles given in degrees.
     *
     * @param a the first angle
     * @param b the second angle
     * @return the smallest difference between both angles, at most 180
     */
    public static double angleDifference(double a, double b) {
        // Example: a=350, b=10 gives 180-|340-180| = 20. The result stays within [0, 180] only
        // while |a-b| is at most 360.
        return 180 - Math.abs(Math.abs(a - b) - 180);
    }

    /**
     * <p>Linear interpolation between {@code start} and {@code end} by distance {@code t}.
     *
     * @param start the start position
     * @param end the end position
     * @param t the amount of linear change to apply
     * @return the linear interpolation position
     */
    public static double lerp(double start, double end, double t) {
        // t=0 gives start and t=1 gives end. Values outside [0, 1] extrapolate.
        return (1 - t) * start + t * end;
    }

    /**
     * <p>Multiply 3x3 matrix by 3-element vector
     *
     * @param vector 3-element vector
     * @param matrix 3x3 matrix
     * @return result of multiplication in a 3-element vector
     */
    public static double[] multiplyMatrixVector(double[] vector, double[][] matrix) {
        // Each matrix row is dotted with the vector, so this is matrix × vector despite the
        // parameter order.
        return new double[] {
                vector[0] * matrix[0][0] + vector[1] * matrix[0][1] + vector[2] * matrix[0][2],
                vector[0] * matrix[1][0] + vector[1] * matrix[1][1] + vector[2] * matrix[1][2],
                vector[0] * matrix[2][0] + vector[1] * matrix[2][1] + vector[2] * matrix[2][2],
        };
    }

    /**
     * <p>The found turn direction 1 for clockwise, and -1 for counterclockwise
     *
     * @param from The starting heading
     * @param to The ending heading
     * @return The turn direction of the shortest turn
     */
    public static double turnDirection(double from, double to) {
        // A difference of exactly 180, or equal headings, counts as clockwise (1).
        if (normalizeDegrees(to - from) <= 180) return 1;
        else return -1;
    }

    /**
     * <p>Normalize an angle in degrees between [0, 360)
     *
     * @param degrees input angle in degrees
     * @return the same angle normalized to [0, 360)
     */
    public static double normalizeDegrees(double degrees) {
        // Java % keeps the dividend's sign, e.g. -30 % 360 = -30, which becomes 330.
        final double modded = degrees % 360;
        return modded < 0 ? modded + 360 : modded;
    }

    /**
     * <p>Same as {@link ColorMathUtils#normalizeDegrees(double)} for integers
     *
     * @param degrees Input angle
     * @return Angle converted to [0, 360)
     */
    public static int normalizeIntDegrees(int degrees) {
        final int modded = degrees % 360;
        return modded < 0 ? modded + 360 : modded;
    }

    /**
     * <p>Get the sign of x: -1, 0 or 1.
     *
     * @param x input value
     * @return sign of value
     */
    public static int signOf(double x) {
        // NaN falls through both comparisons and returns 1.
        if (x < 0) return -1;
        else if (x == 0) return 0;
        else return 1;
    }

}
