/*
 * Decodes a byte string into a pair of ternary polynomials, chosen by the parameter type held in
 * polynomial. decode() and decodeChecked() split the input at getPackedLength(). For
 * SplitFieldParams both halves go through decodeDense(), and decode() also normalizes each half
 * with reduceBits(). For HashBasedParameters the first half is decoded byte by byte and the second
 * as a fixed-weight polynomial by decodeSparse(). Every decoder sets the last of the N
 * coefficients to zero.
 */
package unnamed;

import java.util.Arrays;

class PolynomialCodec {
    private final FieldParams polynomial;

    public PolynomialCodec(FieldParams polynomial) {
        this.polynomial = polynomial;
    }

    /**
     * Callers pass byte & 0xff, so v is 0..255 and the result is 0, 1 or 2.
     */
    private static int modThree(int v) {
        return v % 3;
    }

    public PolyPair decode(byte[] polyBinary) {
        if (this.polynomial instanceof SplitFieldParams) {
            ShortPoly f = reduceBits(ByteArrayUtils.copyOfRange(polyBinary, 0, this.polynomial.getPackedLength()));
            return new PolyPair(f, reduceBits(ByteArrayUtils.copyOfRange(polyBinary, this.polynomial.getPackedLength(), polyBinary.length)));
        } else if (this.polynomial instanceof HashBasedParameters) {
            SparsePoly fDense = (SparsePoly) decodeDense(ByteArrayUtils.copyOfRange(polyBinary, 0, this.polynomial.getPackedLength()));
            return new PolyPair(fDense, decodeSparse(ByteArrayUtils.copyOfRange(polyBinary, this.polynomial.getPackedLength(), polyBinary.length)));
        } else {
            throw new IllegalArgumentException("Invalid polynomial type");
        }
    }

    /**
     * Reads N-1 keys of 30 bits, four keys per 15 bytes, each shifted left by two so its low two
     * bits are free. The first weight/2 keys are tagged 1 and the rest up to weight are tagged 2.
     * Sorting by key scatters these tags, and masking with 3 keeps only the tag. Example: weight 4
     * yields two coefficients 1 and two coefficients 2, placed by key order, with zeros elsewhere.
     */
    public SparsePoly decodeSparse(byte[] polyBinary) {
        int N = this.polynomial.getN();
        int weight = ((HashBasedParameters) this.polynomial).getWeight();
        SparsePoly poly = new SparsePoly((HashBasedParameters) this.polynomial);
        int N2    = N - 1 ;
        int[] coefficients = new int[N2];
        for (int k = 0; k < N2 / 4; k++) {
            int j3 = k * 15;
            coefficients[k * 4] = ((polyBinary[j3] & 0xff) << 2) + ((polyBinary[j3 + 1] & 0xff) << 10) + ((polyBinary[j3 + 2] & 0xff) << 18) + ((polyBinary[j3 + 3] & 0xff) << 26);
            coefficients[(k * 4) + 1] = ((polyBinary[j3 + 3] & 0xc0) >> 4) + ((polyBinary[j3 + 4] & 0xff) << 4) + ((polyBinary[j3 + 5] & 0xff) << 12) + ((polyBinary[j3 + 6] & 0xff) << 20) + ((polyBinary[j3 + 7] & 0xff) << 28);
            coefficients[(k * 4) + 2] = ((polyBinary[j3 + 7] & 0xf0) >> 2) + ((polyBinary[j3 + 8] & 0xff) << 6) + ((polyBinary[j3 + 9] & 0xff) << 14) + ((polyBinary[j3 + 10] & 0xff) << 22) + ((polyBinary[j3 + 11] & 0xff) << 30);
            coefficients[(k * 4) + 3] = (polyBinary[j3 + 11] & 0xfc) + ((polyBinary[j3 + 12] & 0xff) << 8) + ((polyBinary[j3 + 13] & 0xff) << 16) + ((polyBinary[j3 + 14] & 0xff) << 24);
        }
        if (N2 > (N2 / 4) * 4) {
            coefficients[(N2 / 4) * 4] = (((polyBinary[(N2 / 4) * 15] & 255) << 2) + ((polyBinary[((N2 / 4) * 15) + 1] & 255) << 10)) + ((polyBinary[((N2 / 4) * 15) + 2] & 255) << 18) + ((polyBinary[((N2 / 4) * 15) + 3] & 255) << 26);
            coefficients[((N2 / 4) * 4) + 1] = (((polyBinary[((N2 / 4) * 15) + 3] & 0xc0) >> 4) + ((polyBinary[((N2 / 4) * 15) + 4] & 255) << 4) + ((polyBinary[((N2 / 4) * 15) + 5] & 255) << 12) + ((polyBinary[((N2 / 4) * 15) + 6] & 255) << 20)) + ((polyBinary[((N2 / 4) * 15) + 7] & 255) << 28);
        }
        for (int j4 = 0; j4 < weight / 2; j4++) {
            coefficients[j4] = coefficients[j4] | 1;
        }
        for (int j5 = weight / 2; j5 < weight; j5++) {
            coefficients[j5] = coefficients[j5] | 2;
        }
        Arrays.sort(coefficients);
        for (int j6 = 0; j6 < N2; j6++) {
            poly.coeffs[j6] = (short) (coefficients[j6] & 3);
        }
        poly.coeffs[N2] = 0;
        return poly;
    }

    /**
     * Each of the first N-1 bytes becomes one coefficient; for example byte 7 gives 1 and byte 255
     * gives 0.
     */
    public DensePoly decodeDense(byte[] polyBinary) {
        DensePoly poly = this.polynomial.createPolynomial();
        for (int i = 0; i < this.polynomial.getN() - 1; i++) {
            poly.coeffs[i] = (short) modThree(polyBinary[i] & 0xff);
        }
        poly.coeffs[this.polynomial.getN() - 1] = 0;
        return poly;
    }

    /**
     * Maps 0, 1, 2 to 0, 1, -1 and sums the products of neighbours as a wrapping short. When that
     * sum is negative it negates the even positions, then maps -1 back to 2. Example with all
     * later coefficients zero: 1,2 becomes 1,-1, the sum is -1, index 0 flips, and the pair comes
     * out as 2,2.
     */
    public ShortPoly reduceBits(byte[] octets) {
        int N = this.polynomial.getN();
        ShortPoly f = (ShortPoly) decodeDense(octets);
        for (int i = 0; i < N - 1; i++) {
            f.coeffs[i] = (short) (f.coeffs[i] | -(f.coeffs[i] >>> 1));
        }
        short x = 0;
        for (int i2 = 0; i2 < N - 1; i2++) {
            x = (short) (x + (f.coeffs[i2 + 1] * f.coeffs[i2]));
        }
        // b is -1 when the sign bit of x is set, and 1 otherwise.
        short b = (short) ((-((x & 0xffff) >>> 15)) | 1);
        for (int i3 = 0; i3 < N - 1; i3 += 2) {
            f.coeffs[i3] *= b;
        }
        for (int i4 = 0; i4 < N - 1; i4++) {
            f.coeffs[i4] = (short) ((((f.coeffs[i4] & 0xffff) >>> 15) ^ (f.coeffs[i4] & 0xffff)) & 3);
        }
        return f;
    }

    /**
     * Unlike decode(), this returns the SplitFieldParams halves as decoded, without the
     * reduceBits() sign normalization.
     */
    public PolyPair decodeChecked(byte[] polyBinary) {
        if (!(this.polynomial instanceof SplitFieldParams)) {
            if (this.polynomial instanceof HashBasedParameters) {
                return new PolyPair((SparsePoly) decodeDense(ByteArrayUtils.copyOfRange(polyBinary, 0, this.polynomial.getPackedLength())), decodeSparse(ByteArrayUtils.copyOfRange(polyBinary, this.polynomial.getPackedLength(), polyBinary.length)));
            }
            throw new IllegalArgumentException("Invalid polynomial type");
        } else {
            return new PolyPair((ShortPoly) decodeDense(ByteArrayUtils.copyOfRange(polyBinary, 0, this.polynomial.getPackedLength())), (ShortPoly) decodeDense(ByteArrayUtils.copyOfRange(polyBinary, this.polynomial.getPackedLength(), polyBinary.length)));
        }
    }
}
