/*
 * Each overload promotes its operands to int, long, float or double and applies Java's truncating
 * / or %. It then corrects the quotient by one, or the remainder by the divisor, when the operand
 * signs differ and the division was inexact. The methods share no state and none calls another. In
 * the integral overloads a zero divisor throws ArithmeticException from the underlying / or %,
 * while the floating-point floorMod overloads return NaN instead.
 */
package unnamed;

import kotlin.internal.IntrinsicConstEvaluation;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

/**
 * Floor division and floor modulus for every pair of primitive operand types.
 * The result of a floor modulus always takes the sign of the divisor.
 */
class FloorMath extends NumbersBase {

    public FloorMath() {
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(byte b1, byte b2) {
        int i1 = b1 / b2;
        // (b1 ^ b2) < 0 holds exactly when the signs differ, and b2 * i1 != b1 means the division
        // left a remainder; only then does truncation differ from flooring. Example: -7 / 2
        // truncates to -3, and 2 * -3 = -6 is not -7, so the result is -4. For -6 / 2 the result
        // is -3 with no correction.
        return (b1 ^ b2) < 0 && b2 * i1 != b1 ? i1 + -1 : i1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(byte b1, int i2) {
        int i1 = b1 / i2;
        return (b1 ^ i2) < 0 && i2 * i1 != b1 ? i1 + -1 : i1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(byte b1, short s1) {
        int i1 = b1 / s1;
        return (b1 ^ s1) < 0 && s1 * i1 != b1 ? i1 + -1 : i1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(int i1, byte b1) {
        int i2 = i1 / b1;
        return (i1 ^ b1) < 0 && b1 * i2 != i1 ? i2 + -1 : i2;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(int i1, int i2) {
        int i3 = i1 / i2;
        // Integer.MIN_VALUE / -1 overflows back to MIN_VALUE. The signs match, so no correction is
        // applied and MIN_VALUE is returned.
        return (i1 ^ i2) < 0 && i2 * i3 != i1 ? i3 + -1 : i3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(int i1, short s1) {
        int i2 = i1 / s1;
        return (i1 ^ s1) < 0 && s1 * i2 != i1 ? i2 + -1 : i2;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(short s1, byte b1) {
        int i1 = s1 / b1;
        return (s1 ^ b1) < 0 && b1 * i1 != s1 ? i1 + -1 : i1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(short s1, int i2) {
        int i1 = s1 / i2;
        return (s1 ^ i2) < 0 && i2 * i1 != s1 ? i1 + -1 : i1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorDiv(short s1, short s2) {
        int i1 = s1 / s2;
        return (s1 ^ s2) < 0 && s2 * i1 != s1 ? i1 + -1 : i1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(byte b1, long l1) {
        // The byte is widened to long first, so the quotient and the check product are both
        // computed in long arithmetic.
        long l2 = b1;
        long l3 = l2 / l1;
        return (l2 ^ l1) < 0 && l1 * l3 != l2 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(int i1, long l2) {
        long l1 = i1;
        long l3 = l1 / l2;
        return (l1 ^ l2) < 0 && l2 * l3 != l1 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(long l1, byte b1) {
        long l2 = b1;
        long l3 = l1 / l2;
        return (l1 ^ l2) < 0 && l2 * l3 != l1 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(long l1, int i2) {
        long l2 = i2;
        long l3 = l1 / l2;
        return (l1 ^ l2) < 0 && l2 * l3 != l1 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(long l1, long l2) {
        long l3 = l1 / l2;
        // Long.MIN_VALUE / -1 wraps to Long.MIN_VALUE, and that value is returned unchanged, just
        // as in the int version.
        return (l1 ^ l2) < 0 && l2 * l3 != l1 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(long l1, short s1) {
        long l2 = s1;
        long l3 = l1 / l2;
        return (l1 ^ l2) < 0 && l2 * l3 != l1 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorDiv(short s1, long l1) {
        long l2 = s1;
        long l3 = l2 / l1;
        return (l2 ^ l1) < 0 && l1 * l3 != l2 ? l3 + -1L : l3;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte floorMod(byte b1, byte b2) {
        // % promotes both bytes to int, and sign extension keeps each operand's sign in bit 31 for
        // the mask below.
        int i1 = b1 % b2;
        // The mask has its sign bit set only when the remainder is nonzero (-i1 | i1 is negative
        // for any nonzero i1) and its sign differs from the divisor's. >> 31 spreads that bit to
        // all ones or all zeros, so & b2 adds either b2 or nothing. Example: -7 % 3 = -1, the
        // signs differ, so 3 is added, giving 2.
        return (byte) (i1 + (((i1 ^ b2) & (-i1 | i1)) >> 31 & b2));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte floorMod(int i1, byte b1) {
        int i2 = i1 % b1;
        // The byte result is exact even though the dividend is an int, because the value lies
        // between zero and the divisor.
        return (byte) (i2 + (((i2 ^ b1) & (-i2 | i2)) >> 31 & b1));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte floorMod(long l1, byte b1) {
        long l3 = l1 % b1;
        // The long form of the same mask shifts by 63 to reach a long's sign bit.
        return (byte) (l3 + (((l3 ^ b1) & (-l3 | l3)) >> 63 & b1));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final byte floorMod(short s1, byte b1) {
        int i1 = s1 % b1;
        return (byte) (i1 + (((i1 ^ b1) & (-i1 | i1)) >> 31 & b1));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final double floorMod(double d1, double d2) {
        // Example: -1.5 % 1.0 is -0.5, whose sign differs from the divisor's, so 1.0 is added and
        // 0.5 is returned.
        double d3 = d1 % d2;
        // An exact zero needs no correction, since adding the divisor would give a value equal to
        // the divisor's magnitude, outside the remainder's range.
        if (d3 == (double) 0) return d3;
        // A NaN remainder, from a zero or NaN divisor or an infinite or NaN dividend, compares
        // unequal here too, and NaN plus the divisor stays NaN.
        if (Math.signum(d3) == Math.signum(d2)) return d3;
        return d3 + d2;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final double floorMod(double d1, float f1) {
        // The float divisor is widened to double for %, so the remainder and the correction are
        // both computed in double.
        double d2 = d1 % f1;
        if (d2 == (double) 0) return d2;
        if (Math.signum(d2) == Math.signum(f1)) return d2;
        return d2 + f1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final double floorMod(float f1, double d1) {
        double d2 = f1 % d1;
        if (d2 == (double) 0) return d2;
        if (Math.signum(d2) == Math.signum(d1)) return d2;
        return d2 + d1;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final float floorMod(float f1, float f2) {
        // Same steps as the double version, kept in float precision.
        float f3 = f1 % f2;
        if (f3 == (float) 0) return f3;
        if (Math.signum(f3) == Math.signum(f2)) return f3;
        return f3 + f2;
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorMod(byte b1, int i3) {
        int i2 = b1 % i3;
        return i2 + (((i2 ^ i3) & (-i2 | i2)) >> 31 & i3);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorMod(int i1, int i2) {
        int i3 = i1 % i2;
        // Negative divisor example: 7 % -3 = 1, the signs differ, so -3 is added and -2 is
        // returned.
        return i3 + (((i3 ^ i2) & (-i3 | i3)) >> 31 & i2);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorMod(long l2, int i1) {
        long l1 = i1;
        long l3 = l2 % l1;
        // The cast to int is exact because the result lies between zero and i1.
        return (int) (l3 + (((l3 ^ l1) & (-l3 | l3)) >> 63 & l1));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final int floorMod(short s1, int i1) {
        int i2 = s1 % i1;
        return i2 + (((i2 ^ i1) & (-i2 | i2)) >> 31 & i1);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorMod(byte b1, long l1) {
        // % promotes the byte to long, which is why the mask shifts by 63 rather than 31.
        long l2 = b1 % l1;
        return l2 + (((l2 ^ l1) & (-l2 | l2)) >> 63 & l1);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorMod(int i1, long l1) {
        long l2 = i1 % l1;
        return l2 + (((l2 ^ l1) & (-l2 | l2)) >> 63 & l1);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorMod(long l1, long l2) {
        long l3 = l1 % l2;
        return l3 + (((l3 ^ l2) & (-l3 | l3)) >> 63 & l2);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final long floorMod(short s1, long l1) {
        long l2 = s1 % l1;
        return l2 + (((l2 ^ l1) & (-l2 | l2)) >> 63 & l1);
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final short floorMod(byte b1, short s1) {
        int i1 = b1 % s1;
        return (short) (i1 + (((i1 ^ s1) & (-i1 | i1)) >> 31 & s1));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final short floorMod(int i1, short s1) {
        int i2 = i1 % s1;
        // The short cast is exact because the result lies between zero and s1.
        return (short) (i2 + (((i2 ^ s1) & (-i2 | i2)) >> 31 & s1));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final short floorMod(long l1, short s2) {
        long l3 = l1 % s2;
        // The dividend is long, so the mask uses the 63-bit shift before narrowing; the result
        // still fits in a short.
        return (short) (l3 + (((l3 ^ s2) & (-l3 | l3)) >> 63 & s2));
    }

    @IntrinsicConstEvaluation
    @InlineOnly
    @SinceKotlin(version = "1.5")
    private static final short floorMod(short s1, short s2) {
        int i1 = s1 % s2;
        return (short) (i1 + (((i1 ^ s2) & (-i1 | i1)) >> 31 & s2));
    }
}
