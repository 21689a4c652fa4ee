package unnamed;

import java.security.SecureRandom;

public class SecureRandomUtil {
    static int nextBoundedInt(SecureRandom secureRandom, int bound) {
        int bits;
        int value;
        // bound & -bound isolates the lowest set bit and equals bound only for powers of two. For
        // example, 8 & -8 = 8. bound must be positive.
        int lowestBit = bound & (-bound);
        // power of two: take the high bits directly
        if (lowestBit == bound) {
            return (int) ((((long) lowestBit) * ((long) (secureRandom.nextInt() >>> 1))) >> 31);
        }
        // reject values from the incomplete last range to avoid modulo bias
        do {
            bits = secureRandom.nextInt() >>> 1;
            value = bits % bound;
        } while ((bits - value) + (bound - 1) < 0);
        return value;
    }
}
