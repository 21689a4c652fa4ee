package unnamed;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;
import java.util.Random;

/**
 * point decode and encode
 *
 */
public abstract class EcPointCodec {

    /**
     * decode to point
     *
     * @param curveField elliptical curve field
     * @param bytes decode byte array
     * @return decoded point
     */
    public static ECPoint decodePoint(ECCurve curveField, byte[] bytes) {
        // The last bit of the input selects between the two y roots.
        ECFieldElement b = curveField.fromBigInteger(BigInteger.valueOf(bytes[bytes.length - 1] & 0x1));
        // x is parsed from every byte, so its low bit still holds the y choice.
        ECFieldElement x = curveField.fromBigInteger(new BigInteger(1, bytes));

        // addOne corrects x until its trace equals a, which removes the y bit folded into it.
        if (!computeTrace(x).equals(curveField.getA())) {
            x = x.addOne();
        }

        ECFieldElement y = null;
        // When x is zero, y is the square root of b.
        if (x.isZero()) {
            y = curveField.getB().sqrt();
        } else {
            // z = b/x^2 + a + x. A root beta of beta^2 + beta = z gives y = x*beta, with beta or
            // beta+1 picked by the y bit.
            ECFieldElement z = x.square().invert().multiply(curveField.getB()).add(curveField.getA()).add(x);
            ECFieldElement beta = computeSqrt(curveField, z);
            if (beta != null) {
                y = computeTrace(beta).equals(b) ? beta : beta.addOne();
                y = x.multiply(y);
            }
        }

        // Thrown when no root exists, meaning the bytes encode no point.
        if (y == null) {
            throw new IllegalArgumentException("Invalid point compression");
        }

        return curveField.createPoint(x.toBigInteger(), y.toBigInteger());
    }

    /**
     * encode point
     *
     * @param point point
     * @return point encode
     */
    public static byte[] encodePoint(ECPoint point) {
        // encode
        ECPoint afP = point.normalize();
        ECFieldElement x = afP.getAffineXCoord();

        // The low bit of x is replaced by Tr(y/x). When x is zero, the bytes are left as encoded.
        byte[] bs = x.getEncoded();

        if (!x.isZero()) {
            ECFieldElement y = afP.getAffineYCoord();
            if (computeTrace(y.divide(x)).isOne()) {
                bs[bs.length - 1] |= 0x1;
            } else {
                bs[bs.length - 1] &= 0xFE;
            }
        }
        return bs;
    }

    /**
     * Solves z^2 + z = beta with a random element
     *
     * @param curveField elliptical curve field
     * @param beta operation number
     * @return a root z, or null if there is none
     */
    private static ECFieldElement computeSqrt(ECCurve curveField, ECFieldElement beta) {
        // Zero has the root zero.
        if (beta.isZero()) {
            return beta;
        }
        ECFieldElement zero = curveField.fromBigInteger(ECConstants.ZERO);
        ECFieldElement z;
        Random random = new Random();
        int m = beta.getFieldSize();
        // Each round draws a new random r. It repeats while z^2 + z is zero, so a trivial z of 0
        // or 1 is never returned.
        do {
            ECFieldElement r = curveField.fromBigInteger(new BigInteger(m, random));
            ECFieldElement u = beta;
            z = zero;
            for (int i = 1; i <= m - 1; ++i) {
                ECFieldElement w = u.square();
                z = z.square().add(w.multiply(r));
                u = w.add(beta);
            }
            // A nonzero u means no root exists.
            if (!u.isZero()) {
                return null;
            }
        } while (z.square().add(z).isZero());

        return z;
    }

    /**
     * Computes the trace Tr(x) = Σx^(2^i)
     *
     * @param beta = Σx^(2^i)
     * @return Tr(x)
     */
    private static ECFieldElement computeTrace(ECFieldElement beta) {
        // The result is always zero or one, as a field element.
        ECFieldElement a = beta;
        for (int i = 1; i < beta.getFieldSize(); i++) {
            a = a.square().add(beta);
        }
        return a;
    }
}
