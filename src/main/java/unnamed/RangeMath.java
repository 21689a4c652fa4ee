/*
 * Finds the last element of an int or long arithmetic progression. It measures, with a
 * non-negative modulo, how far the end lies past the last reachable value, then subtracts that
 * distance (or adds it for negative steps).
 */
package unnamed;

import kotlin.PublishedApi;

public final class RangeMath {
    private static final int modDistance(int modUlo, int v, int m) {
        return positiveMod(positiveMod(modUlo, m) - positiveMod(v, m), m);
    }

    private static final long modDistance(long modUlo, long v, long m) {
        return positiveMod(positiveMod(modUlo, m) - positiveMod(v, m), m);
    }

    // Last value reached when stepping from start towards end by step.
    @PublishedApi
    public static final int lastElementOfProgression(int start, int end, int step) {
        // Example: start 1, end 9, step 3 gives modDistance 2 (0 minus 1, wrapped mod 3), so the
        // result is 7; with step -4 from 10 down to 1 the distance is 1, giving 2.
        if (step > 0) {
            return start < end ? end - modDistance(end, start, step) : end;
        }
        // Reached only for a zero step, since positive steps have already returned.
        if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        return start > end ? end + modDistance(start, end, -step) : end;
    }

    // Last value reached when stepping from start towards end by step.
    @PublishedApi
    public static final long lastElementOfProgression(long start, long end, long step) {
        if (step > 0) {
            return start < end ? end - modDistance(end, start, step) : end;
        }
        if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        return start > end ? end + modDistance(start, end, -step) : end;
    }

    /**
     * Java's % keeps the dividend's sign: -7 % 3 is -1, which is shifted here to 2.
     */
    private static final int positiveMod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    private static final long positiveMod(long a, long b) {
        long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
