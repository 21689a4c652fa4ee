/*
 * Fixed-size helpers for 576-bit unsigned integers held as nine 64-bit words, with the least
 * significant word at index 0; createWide gives 18 words for double-length values. The other
 * methods touch exactly nine words and rely on Java's array bounds checks when an array is
 * shorter.
 */
package unnamed;

import org.bouncycastle.util.Pack;

import java.math.BigInteger;

public abstract class Nat576
{
    /**
     * Copies nine words from src starting at srcStart into dst starting at target; both arrays
     * need nine words past their offsets.
     */
    public static void copyRange(long[] src, int srcStart, long[] dst, int target) {
        dst[target]     = src[srcStart];
        dst[target + 1] = src[srcStart + 1];
        dst[target + 2] = src[srcStart + 2];
        dst[target + 3] = src[srcStart + 3];
        dst[target + 4] = src[srcStart + 4];
        dst[target + 5] = src[srcStart + 5];
        dst[target + 6] = src[srcStart + 6];
        dst[target + 7] = src[srcStart + 7];
        dst[target + 8] = src[srcStart + 8];
    }

    public static void copy(long[] src, long[] dst) {
        dst[0] = src[0];
        dst[1] = src[1];
        dst[2] = src[2];
        dst[3] = src[3];
        dst[4] = src[4];
        dst[5] = src[5];
        dst[6] = src[6];
        dst[7] = src[7];
        dst[8] = src[8];
    }

    public static long[] create() {
        return new long[9];
    }

    public static long[] createWide() {
        return new long[18];
    }

    public static boolean equal(long[] x, long[] y) {
        for (int i = 8; i >= 0; --i) {
            if (x[i] != y[i]) return false;
        }
        return true;
    }

    public static long[] fromBigInteger(BigInteger val) {
        // Rejects negative values and values wider than 576 bits, the most that nine words can
        // hold.
        if (val.signum() < 0 || val.bitLength() > 576) {
            throw new IllegalArgumentException();
        }
        long[] result = create();
        for (int i = 0; i < 9; ++i) {
            // longValue keeps the low 64 bits and the shift moves the next word down; for example,
            // 2^64 + 5 gives word 0 = 5, word 1 = 1 and the rest 0.
            result[i] = val.longValue();
            val = val.shiftRight(64);
        }
        return result;
    }

    public static boolean isOne(long[] x) {
        if (x[0] != 1L) return false;
        for (int i = 1; i < 9; ++i) {
            if (x[i] != 0L) return false;
        }
        return true;
    }

    public static boolean isZero(long[] x) {
        for (int i = 0; i < 9; ++i) {
            if (x[i] != 0L) return false;
        }
        return true;
    }
    
    public static BigInteger toBigInteger(long[] x) {
        byte[] buf = new byte[72];
        for (int i = 0; i < 9; ++i) {
            long xi = x[i];
            if (xi != 0L) {
                // Word i lands big-endian at byte offset (8 - i) * 8, so word 8 fills bytes 0 to 7
                // and word 0 fills bytes 64 to 71; zero words are skipped because the buffer
                // starts zeroed.
                Pack.longToBigEndian(xi, buf, (8 - i) << 3);
            }
        }
        // Signum 1 reads the 72 bytes as unsigned, so a set top bit in word 8 does not give a
        // negative result.
        return new BigInteger(1, buf);
    }
}
