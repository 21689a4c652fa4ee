/*
 * Arithmetic helpers for 448-bit values held as seven 64-bit limbs, least significant first. There
 * are also full 448-by-448-bit products on 14-int operands. fromBigInteger and toBigInteger
 * convert to and from BigInteger, and the copy, compare and test helpers read only limbs 0 to 6.
 * multiplyReduced and squareReduced split each operand into two 7-int halves and assemble the
 * 28-int product Karatsuba style.
 */
package unnamed;

import org.bouncycastle.util.Pack;

import java.math.BigInteger;

public abstract class Field448 {
    public static void copyLimbsWithOffset(long[] source, int sourceOffset, long[] target, int targetOffset) {
        target[targetOffset] = source[sourceOffset];
        target[targetOffset + 1] = source[sourceOffset + 1];
        target[targetOffset + 2] = source[sourceOffset + 2];
        target[targetOffset + 3] = source[sourceOffset + 3];
        target[targetOffset + 4] = source[sourceOffset + 4];
        target[targetOffset + 5] = source[sourceOffset + 5];
        target[targetOffset + 6] = source[sourceOffset + 6];
    }

    public static void copyLimbs(long[] source, long[] target) {
        target[0] = source[0];
        target[1] = source[1];
        target[2] = source[2];
        target[3] = source[3];
        target[4] = source[4];
        target[5] = source[5];
        target[6] = source[6];
    }

    public static long[] createLimbs() {
        return new long[7];
    }

    /**
     * Fourteen limbs are enough to hold the product of two seven-limb values.
     */
    public static long[] createWideLimbs() {
        return new long[14];
    }

    /**
     * Scans from limb 6 downward and returns at the first mismatch.
     */
    public static boolean isEqual(long[] x, long[] y) {
        for (int i = 6; i >= 0; i--) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    public static long[] fromBigInteger(BigInteger bigInteger) {
        // Example: 2^64 + 5 passes the check and gives limb 0 = 5, limb 1 = 1 and the rest 0,
        // because longValue keeps the low 64 bits before each shift.
        if (bigInteger.signum() < 0 || bigInteger.bitLength() > 448) {
            throw new IllegalArgumentException();
        }
        long[] createLimbs = createLimbs();
        for (int i = 0; i < 7; i++) {
            createLimbs[i] = bigInteger.longValue();
            bigInteger = bigInteger.shiftRight(64);
        }
        return createLimbs;
    }

    public static boolean isOne(long[] x) {
        if (x[0] != 1) {
            return false;
        }
        for (int i = 1; i < 7; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] x) {
        for (int i = 0; i < 7; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    // Karatsuba multiplication over two 224-bit halves
    public static void multiplyReduced(int[] x, int[] y, int[] zz) {
        // The low halves multiply into zz ints 0 to 13 and the high halves into ints 14 to 27.
        IntLimbs.multiply(x, y, zz);
        IntLimbs.multiplyAt(x, 7, y, 7, zz, 14);
        int c21 = IntLimbs.addToEachOther(zz, 7, zz, 14);
        int carry = c21 + IntLimbs.addTo(zz, 21, zz, 14, c21 + IntLimbs.addTo(zz, 0, zz, 7, 0));
        int[] dx = IntLimbs.create();
        int[] dy = IntLimbs.create();
        int negative = IntLimbs.diff(x, 7, x, 0, dx, 0) ^ IntLimbs.diff(y, 7, y, 0, dy, 0);
        int[] tt = IntLimbs.createExt();
        IntLimbs.multiply(dx, dy, tt);
        // A nonzero XOR of the two diff flags adds the product of the half differences at int 7,
        // and zero subtracts it. The summed carry is then added into zz from int 21 up to int 27.
        IntUtil.addWordAt(28, carry + (negative != 0 ? IntUtil.addTo(14, tt, 0, zz, 7) : IntUtil.subFrom(14, tt, 0, zz, 7)), zz, 21);
    }

    public static void squareReduced(int[] x, int[] zz) {
        IntLimbs.square(x, zz);
        IntLimbs.squareAt(x, 7, zz, 14);
        int c21 = IntLimbs.addToEachOther(zz, 7, zz, 14);
        int carry = c21 + IntLimbs.addTo(zz, 21, zz, 14, c21 + IntLimbs.addTo(zz, 0, zz, 7, 0));
        int[] dx = IntLimbs.create();
        IntLimbs.diff(x, 7, x, 0, dx, 0);
        int[] tt = IntLimbs.createExt();
        IntLimbs.square(dx, tt);
        // The square of a difference is never negative, so the product is always subtracted and
        // the diff flag is ignored.
        IntUtil.addWordAt(28, carry + IntUtil.subFrom(14, tt, 0, zz, 7), zz, 21);
    }

    public static BigInteger toBigInteger(long[] limbs) {
        byte[] bytes = new byte[56];
        for (int i = 0; i < 7; i++) {
            long limb = limbs[i];
            if (limb != 0) {
                // The shift binds looser than the subtraction, so limb i goes big-endian at byte
                // (6 - i) * 8. Limb 6 fills bytes 0 to 7 and limb 0 fills bytes 48 to 55. Zero
                // limbs are skipped because the array starts zeroed, and signum 1 keeps a set top
                // bit positive.
                Pack.longToBigEndian(limb, bytes, 6 - i << 3);
            }
        }
        return new BigInteger(1, bytes);
    }
}
