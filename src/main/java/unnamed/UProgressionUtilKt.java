/*
 * Finds the last element an unsigned progression actually reaches, treating int and long bits as
 * unsigned. For a positive step, the end is pulled down by the unsigned distance (end − start) mod
 * step. For a negative step, the end is pushed up by (start − end) mod |step|. A zero step throws.
 */
package unnamed;

import kotlin.PublishedApi;

import kotlin.SinceKotlin;

public final class UProgressionUtilKt {
    /**
     * Returns (start − end) mod modulus in unsigned arithmetic, worked out from the two
     * remainders; when start's remainder is the smaller one, modulus is added back. Example: start
     * 7, end 2, modulus 3 give remainders 1 and 2; 1 − 2 wraps, and adding 3 gives 2, which is (7
     * − 2) mod 3.
     */
    private static final int intProgressionDistance(int start, int end, int modulus) {
        int startRemainder = Integer.remainderUnsigned(start, modulus);
        int endRemainder = Integer.remainderUnsigned(end, modulus);
        int comparison = Integer.compareUnsigned(startRemainder, endRemainder);
        int difference = UnsignedInt.constructorImpl(startRemainder - endRemainder);
        int distance = difference;
        if (comparison < 0) {
            distance = UnsignedInt.constructorImpl(difference + modulus);
        }

        return distance;
    }

    private static final long longProgressionDistance(long start, long end, long modulus) {
        long startRemainder = Long.remainderUnsigned(start, modulus);
        long endRemainder = Long.remainderUnsigned(end, modulus);
        int comparison = Long.compareUnsigned(startRemainder, endRemainder);
        long difference = UnsignedLong.constructorImpl(startRemainder - endRemainder);
        long distance = difference;
        if (comparison < 0) {
            distance = UnsignedLong.constructorImpl(difference + modulus);
        }

        return distance;
    }

    @SinceKotlin(
            version = "1.3"
    )
    @PublishedApi
    public static final long getLongProgressionLastElement(long start, long end, long step) {
        long distance;
        if (step > 0L) {
            // If start is not below end, end is returned unchanged. Example: start 0, end 10, step
            // 3 give distance (10 − 0) mod 3 = 1, so the last element is 9.
            if (Long.compareUnsigned(start, end) < 0) {
                distance = longProgressionDistance(end, start, UnsignedLong.constructorImpl(step));
                end = UnsignedLong.constructorImpl(end - distance);
            }
        } else {
            // Reached only when step is not positive, so step >= 0 here means exactly zero.
            if (step >= 0L) {
                throw new IllegalArgumentException("Step is zero.");
            }

            // Example: start 10, end 0, step −3 give distance (10 − 0) mod 3 = 1, so the end
            // becomes 1, as in 10, 7, 4, 1.
            if (Long.compareUnsigned(start, end) > 0) {
                distance = longProgressionDistance(start, end, UnsignedLong.constructorImpl(-step));
                end = UnsignedLong.constructorImpl(end + distance);
            }
        }

        return end;
    }

    @SinceKotlin(
            version = "1.3"
    )
    @PublishedApi
    public static final int getIntProgressionLastElement(int start, int end, int step) {
        int distance;
        // Mirrors the long version above for 32-bit values, with the same examples.
        if (step > 0) {
            if (Integer.compareUnsigned(start, end) < 0) {
                distance = intProgressionDistance(end, start, UnsignedInt.constructorImpl(step));
                end = UnsignedInt.constructorImpl(end - distance);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (Integer.compareUnsigned(start, end) > 0) {
                distance = intProgressionDistance(start, end, UnsignedInt.constructorImpl(-step));
                end = UnsignedInt.constructorImpl(end + distance);
            }
        }

        return end;
    }
}
