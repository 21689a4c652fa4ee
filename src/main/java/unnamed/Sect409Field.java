/*
 * Arithmetic in the binary field of 409-bit polynomials, each element held as seven 64-bit words
 * covering bits 0..408, where reduce and reduceStep fold bit 409 + j back onto bits j and 87 + j.
 * Addition is word-wise XOR; multiply runs karatsuba on 59-bit limbs into an unreduced product and
 * then reduce, while square spreads bits with BitInterleaving before the same reduce. invert and
 * halfTrace are chains of these squarings, multiplications and additions, and the AddToExt methods
 * let callers XOR several unreduced 13-word results before one reduce.
 */
package unnamed;

import java.math.BigInteger;

public class Sect409Field
{
    /**
     * Keeps the low 25 bits, the part of word 6 that lies below bit 409 (384 + 25).
     */
    private static final long M25 = 0x01FFFFFFL;
    /**
     * Keeps the low 59 bits, the width of one unpacked limb in the multiplier.
     */
    private static final long M59 = 0x07FFFFFFFFFFFFFFL;

    /**
     * Addition has no carries, so each word is XORed on its own; z may be the same array as x or
     * y.
     */
    public static void add(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
    }

    /**
     * Works on 13-word unreduced values, the size squareUnreduced and karatsuba leave, so several
     * results can be summed before a single reduce.
     */
    public static void addExtended(long[] x, long[] y, long[] z)
    {
        for (int i = 0; i < 13; ++i)
        {
            z[i] = x[i] ^ y[i];
        }
    }

    /**
     * Adding 1 flips only bit 0; the remaining words are copied so that z can be a different array
     * from x.
     */
    public static void addOne(long[] x, long[] z)
    {
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
        z[4] = x[4];
        z[5] = x[5];
        z[6] = x[6];
    }

    private static void addInPlace(long[] x, long[] z)
    {
        z[0] ^= x[0];
        z[1] ^= x[1];
        z[2] ^= x[2];
        z[3] ^= x[3];
        z[4] ^= x[4];
        z[5] ^= x[5];
        z[6] ^= x[6];
    }

    public static long[] fromBigInteger(BigInteger x)
    {
        return IntUtil.fromBigInteger(409, x);
    }

    /**
     * Starts from z = x and runs 204 rounds of z = z^4 + x (i = 1, 3, ..., 407), so z ends as the
     * sum of x^(4^k) for k = 0..204; t is the 13-word scratch for each unreduced square.
     */
    public static void halfTrace(long[] x, long[] z)
    {
        long[] t = IntUtil.createLongs(13);

        Field448.copyLimbs(x, z);
        for (int i = 1; i < 409; i += 2)
        {
            squareUnreduced(z, t); reduce(t, z);
            squareUnreduced(z, t); reduce(t, z);
            addInPlace(x, z);
        }
    }

    /**
     * Repacks 14 limbs of 59 bits into 13 words: limb i starts at bit 59 * i, so limb 12 starts at
     * bit 708 = 11 * 64 + 4 and limb 13 at bit 767, word 11 bit 63, with the rest going to word
     * 12.
     */
    protected static void packLimbs(long[] z)
    {
        long x0 = z[0], x1 = z[1], x2 = z[2], x3 = z[3], x4 = z[4], x5 = z[5], x6 = z[6];
        long x7 = z[7], x8 = z[8], x9 = z[9], x10 = z[10], x11 = z[11], x12 = z[12], x13 = z[13];

        z[0] = x0 ^ (x1 << 59);
        z[1] = (x1 >>> 5) ^ (x2 << 54);
        z[2] = (x2 >>> 10) ^ (x3 << 49);
        z[3] = (x3 >>> 15) ^ (x4 << 44);
        z[4] = (x4 >>> 20) ^ (x5 << 39);
        z[5] = (x5 >>> 25) ^ (x6 << 34);
        z[6] = (x6 >>> 30) ^ (x7 << 29);
        z[7] = (x7 >>> 35) ^ (x8 << 24);
        z[8] = (x8 >>> 40) ^ (x9 << 19);
        z[9] = (x9 >>> 45) ^ (x10 << 14);
        z[10] = (x10 >>> 50) ^ (x11 << 9);
        z[11] = (x11 >>> 55) ^ (x12 << 4) ^ (x13 << 63);
        z[12] = (x13 >>> 1);
    }

    /**
     * The first six limbs take bits 0..353 masked to 59 bits; the last limb is left unmasked and
     * holds at most 55 bits when the input is reduced.
     */
    protected static void unpackLimbs(long[] x, long[] z)
    {
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4], x5 = x[5], x6 = x[6];

        z[0] = x0 & M59;
        z[1] = (x0 >>> 59 ^ x1 << 5) & M59;
        z[2] = (x1 >>> 54 ^ x2 << 10) & M59;
        z[3] = (x2 >>> 49 ^ x3 << 15) & M59;
        z[4] = (x3 >>> 44 ^ x4 << 20) & M59;
        z[5] = (x4 >>> 39 ^ x5 << 25) & M59;
        z[6] = (x5 >>> 34 ^ x6 << 30);
    }

    /**
     * zz needs 14 entries because the limb products fill indices 0..13 before packLimbs squeezes
     * them into 13 words. The seven diagonal products x_i * y_i go at limb offset 2i; each of the
     * 21 cross terms uses one product (x_i + x_j)(y_i + y_j) at offset i + j, which equals x_i *
     * y_j + x_j * y_i plus both diagonal products.
     */
    protected static void karatsuba(long[] x, long[] y, long[] zz)
    {
        long[] x_u = new long[7];
        long[] y_u = new long[7];
        unpackLimbs(x, x_u);
        unpackLimbs(y, y_u);

        long[] t = new long[8];

        for (int i = 0; i < 7; ++i)
        {
            multiplyWindow(t, x_u[i], y_u[i], zz, i << 1); 
        }

        // Fold the diagonal products into the Karatsuba sums
        long c0 = zz[0], c1 = zz[1];
        c0 ^= zz[2];  zz[1] = c0 ^ c1;  c1 ^= zz[3];
        c0 ^= zz[4];  zz[2] = c0 ^ c1;  c1 ^= zz[5];
        c0 ^= zz[6];  zz[3] = c0 ^ c1;  c1 ^= zz[7];
        c0 ^= zz[8];  zz[4] = c0 ^ c1;  c1 ^= zz[9];
        c0 ^= zz[10]; zz[5] = c0 ^ c1;  c1 ^= zz[11];
        c0 ^= zz[12]; zz[6] = c0 ^ c1;  c1 ^= zz[13];
        c0 ^= c1;

        zz[7]  = zz[0] ^ c0;
        zz[8]  = zz[1] ^ c0;
        zz[9]  = zz[2] ^ c0;
        zz[10] = zz[3] ^ c0;
        zz[11] = zz[4] ^ c0;
        zz[12] = zz[5] ^ c0;
        zz[13] = zz[6] ^ c0;

        // Each offset takes the limb pairs whose indices add up to it; for example offset 5 takes
        // the pairs (0,5), (1,4) and (2,3).
        multiplyWindow(t, x_u[0] ^ x_u[1], y_u[0] ^ y_u[1], zz, 1);
        multiplyWindow(t, x_u[0] ^ x_u[2], y_u[0] ^ y_u[2], zz, 2);
        multiplyWindow(t, x_u[0] ^ x_u[3], y_u[0] ^ y_u[3], zz, 3);
        multiplyWindow(t, x_u[1] ^ x_u[2], y_u[1] ^ y_u[2], zz, 3);
        multiplyWindow(t, x_u[0] ^ x_u[4], y_u[0] ^ y_u[4], zz, 4);
        multiplyWindow(t, x_u[1] ^ x_u[3], y_u[1] ^ y_u[3], zz, 4);
        multiplyWindow(t, x_u[0] ^ x_u[5], y_u[0] ^ y_u[5], zz, 5);
        multiplyWindow(t, x_u[1] ^ x_u[4], y_u[1] ^ y_u[4], zz, 5);
        multiplyWindow(t, x_u[2] ^ x_u[3], y_u[2] ^ y_u[3], zz, 5);
        multiplyWindow(t, x_u[0] ^ x_u[6], y_u[0] ^ y_u[6], zz, 6);
        multiplyWindow(t, x_u[1] ^ x_u[5], y_u[1] ^ y_u[5], zz, 6);
        multiplyWindow(t, x_u[2] ^ x_u[4], y_u[2] ^ y_u[4], zz, 6);
        multiplyWindow(t, x_u[1] ^ x_u[6], y_u[1] ^ y_u[6], zz, 7);
        multiplyWindow(t, x_u[2] ^ x_u[5], y_u[2] ^ y_u[5], zz, 7);
        multiplyWindow(t, x_u[3] ^ x_u[4], y_u[3] ^ y_u[4], zz, 7);
        multiplyWindow(t, x_u[2] ^ x_u[6], y_u[2] ^ y_u[6], zz, 8);
        multiplyWindow(t, x_u[3] ^ x_u[5], y_u[3] ^ y_u[5], zz, 8);
        multiplyWindow(t, x_u[3] ^ x_u[6], y_u[3] ^ y_u[6], zz, 9);
        multiplyWindow(t, x_u[4] ^ x_u[5], y_u[4] ^ y_u[5], zz, 9);
        multiplyWindow(t, x_u[4] ^ x_u[6], y_u[4] ^ y_u[6], zz, 10);
        multiplyWindow(t, x_u[5] ^ x_u[6], y_u[5] ^ y_u[6], zz, 11);

        packLimbs(zz);
    }

    /**
     * Carry-less product of two limbs of up to 59 bits, at most 117 bits, XORed into z[zOff] (low
     * 59 bits) and z[zOff + 1] (the rest). t[k] holds y times the 3-bit polynomial k, and t[0]
     * must stay zero; each entry has at most 61 bits, so the lookup shifted by 3 still fits in a
     * long.
     */
    protected static void multiplyWindow(long[] t, long x, long y, long[] z, int zOff)
    {
        t[1] = y;
        t[2] = y << 1;
        t[3] = (t[2] ^ y);
        t[4] = y << 2;
        t[5] = (t[4] ^ y);
        t[6] = (t[3] << 1);
        t[7] = (t[6] ^ y);

        // Consume x six bits at a time, as two 3-bit table lookups
        int w = (int)x;
        long u, lo = t[w & 7] ^ (t[(w >>> 3) & 7] << 3), hi = 0L;
        // After the first six bits the loop takes windows at k = 54, 48, ..., 6, covering bits
        // 0..59 of x; hi collects the bits pushed past bit 63, because a shift by -k in Java is a
        // shift by 64 - k.
        int k = 54;
        do
        {
            w = (int)(x >>> k);
            u = t[w & 7] ^ (t[(w >>> 3) & 7] << 3);
            lo ^= (u << k);
            hi ^= (u >>> -k);
            k -= 6;
        }
        while (k > 0);

        // Bits 0..58 of lo stay in this limb; bits 59..63 of lo together with hi shifted up by 5
        // form the next limb's part.
        z[zOff    ] ^=  lo & M59;
        z[zOff + 1] ^=  (lo >>> 59) ^ (hi << 5);
    }

    /**
     * Builds the 13-word square from BitInterleaving; for reduced input word 6 has at most 25
     * bits, so its low 32 bits are enough to form the top word.
     */
    protected static void squareUnreduced(long[] x, long[] zz)
    {
        BitInterleaving.splitAllBits(x, 0, 6, zz, 0);
        zz[12] = BitInterleaving.deinterleaveToLong((int)x[6]);
    }

    /**
     * Raises x to 2^409 - 2, an exponent of 408 ones followed by a zero bit; a zero input has no
     * inverse and is rejected first. The run of ones in t00 grows 1, 2, 3, 6, 12, 24; x31 keeps
     * the 24 ones on bits 1..24, the run then doubles from 24 through 48, 96 and 192 to 384 ones
     * on bits 25..408, and the last multiply by x31 fills bits 1..24.
     */
    public static void invert(long[] x, long[] z)
    {
        if (Field448.isZero(x))
        {
            throw new IllegalStateException();
        }

        long[] x31 = Field448.createLimbs();
        long[] t00 = Field448.createLimbs();
        long[] t01 = Field448.createLimbs();

        square(x, t00);
        squareRepeated(t00, 1, t01);
        multiply(t00, t01, t00);
        squareRepeated(t01, 1, t01);
        multiply(t00, t01, t00);
        squareRepeated(t00, 3, t01);
        multiply(t00, t01, t00);
        squareRepeated(t00, 6, t01);
        multiply(t00, t01, t00);
        squareRepeated(t00, 12, t01);
        multiply(t00, t01, x31);
        squareRepeated(x31, 24, t00);
        squareRepeated(t00, 24, t01);
        multiply(t00, t01, t00);
        squareRepeated(t00, 48, t01);
        multiply(t00, t01, t00);
        squareRepeated(t00, 96, t01);
        multiply(t00, t01, t00);
        squareRepeated(t00, 192, t01);
        multiply(t00, t01, t00);
        multiply(t00, x31, z);
    }

    public static void multiply(long[] x, long[] y, long[] z)
    {
        long[] tt = Field448.createWideLimbs();
        karatsuba(x, y, tt);
        reduce(tt, z);
    }

    /**
     * The unreduced product is XORed into the 13-word accumulator zz, so several products can
     * share one later reduce.
     */
    public static void multiplyAddToExt(long[] x, long[] y, long[] zz)
    {
        long[] tt = Field448.createWideLimbs();
        karatsuba(x, y, tt);
        addExtended(zz, tt, zz);
    }

    /**
     * Every word k of 7 or more is folded twice: once 409 bits lower for the constant term and
     * once 409 - 87 bits lower for the x^87 term, so bit 448 of word 7 lands at bits 39 and 126.
     */
    public static void reduce(long[] xx, long[] z)
    {
        long x00 = xx[0], x01 = xx[1], x02 = xx[2], x03 = xx[3], x04 = xx[4], x05 = xx[5], x06 = xx[6];
        long x07 = xx[7], x08 = xx[8], x09 = xx[9], x10 = xx[10], x11 = xx[11], x12 = xx[12];

        // Parts of words 11 and 12 that would land in word 6 or 7 are added there first so the
        // later folds carry them down; for example bit 768 moves to 768 - 409 + 87 = 446, bit 62
        // of word 6.
        x07 ^= (x12 >>> 2);
        x06 ^= (x12 >>> 25) ^ (x12 << 62) ^ (x11 >>> 2);

        // t holds the bits of word 6 at 409 and above; each folds to bits j and 87 + j, so bit 409
        // goes to bit 0 and to bit 87 (word 1, bit 23).
        long t = x06 >>> 25;

        z[0] = x00 ^ (x07 << 39) ^ t;
        z[1] = x01 ^ (x08 << 39) ^ (x07 >>> 25) ^ (x07 << 62) ^ (t << 23);
        z[2] = x02 ^ (x09 << 39) ^ (x08 >>> 25) ^ (x08 << 62) ^ (x07 >>> 2);
        z[3] = x03 ^ (x10 << 39) ^ (x09 >>> 25) ^ (x09 << 62) ^ (x08 >>> 2);
        z[4] = x04 ^ (x11 << 39) ^ (x10 >>> 25) ^ (x10 << 62) ^ (x09 >>> 2);
        z[5] = x05 ^ (x12 << 39) ^ (x11 >>> 25) ^ (x11 << 62) ^ (x10 >>> 2);
        z[6] = x06 & M25;
    }

    /**
     * Performs the same final fold as reduce, in place on the seven words at zOff, and clears
     * every bit of the top word above bit 24.
     */
    public static void reduceStep(long[] z, int zOff)
    {
        long z06 = z[zOff + 6];

        long t1 = z06 >>> 25;
        z[zOff    ] ^=  t1;
        z[zOff + 1] ^= (t1 << 23);
        z[zOff + 6] = z06 & M25;
    }

    /**
     * From each word pair of bit-reversed input it forms e from the low 32-bit halves and c from
     * the high halves, then returns e + c * (x^44 + x^205): c << 44 with its carry >>> 20 gives
     * the x^44 term, and c << 13 from word 3 (bit 192 + 13 = 205) with its carry >>> 51 gives the
     * x^205 term.
     */
    public static void convert(long[] x, long[] z)
    {
        long u0, u1;

        u0 = BitInterleaving.reverseBits64(x[0]);
        u1 = BitInterleaving.reverseBits64(x[1]);
        long e0 = (u0 & 0x00000000FFFFFFFFL) | (u1 << 32);
        long c0 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);

        u0 = BitInterleaving.reverseBits64(x[2]);
        u1 = BitInterleaving.reverseBits64(x[3]);
        long e1 = (u0 & 0x00000000FFFFFFFFL) | (u1 << 32);
        long c1 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);

        u0 = BitInterleaving.reverseBits64(x[4]);
        u1 = BitInterleaving.reverseBits64(x[5]);
        long e2 = (u0 & 0x00000000FFFFFFFFL) | (u1 << 32);
        long c2 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);

        u0 = BitInterleaving.reverseBits64(x[6]);
        long e3 = u0 & 0x00000000FFFFFFFFL;
        long c3 = u0 >>> 32;

        z[0] = e0 ^ (c0 << 44);
        z[1] = e1 ^ (c1 << 44) ^ (c0 >>> 20);
        z[2] = e2 ^ (c2 << 44) ^ (c1 >>> 20);
        z[3] = e3 ^ (c3 << 44) ^ (c2 >>> 20) ^ (c0 << 13);
        z[4] = (c0 >>> 51) ^ (c3 >>> 20) ^ (c1 << 13);
        z[5] = (c2 << 13) ^ (c1 >>> 51);
        z[6] = (c3 << 13) ^ (c2 >>> 51);
    }

    public static void square(long[] x, long[] z)
    {
        long[] tt = IntUtil.createLongs(13);
        squareUnreduced(x, tt);
        reduce(tt, z);
    }

    public static void squareAddToExt(long[] x, long[] zz)
    {
        long[] tt = IntUtil.createLongs(13);
        squareUnreduced(x, tt);
        addExtended(zz, tt, zz);
    }

    /**
     * count should be at least 1; a count of 0 or less still squares once, because the first
     * square runs before the loop test. tt is reused in every round, and z may be the same array
     * as x.
     */
    public static void squareRepeated(long[] x, int count, long[] z)
    {
        long[] tt = IntUtil.createLongs(13);
        squareUnreduced(x, tt);
        reduce(tt, z);
        while (--count > 0)
        {
            squareUnreduced(z, tt);
            reduce(tt, z);
        }
    }

    /**
     * Returns bit 0, the constant coefficient of the polynomial.
     */
    public static int lowBit(long[] x)
    {
        return (int)x[0] & 1;
    }
}
