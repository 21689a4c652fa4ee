/*
 * Sets up an ECCurve whose field elements are IntArrayFieldElement values, with coefficient a
 * zero, b three, cofactor one and a fixed group order. Points are CurvePoint objects, and
 * coordinate system 2 is the only one accepted. createLookupTable packs the x and y words of a run
 * of points into one int array and rebuilds points from it, either by scanning and masking every
 * entry or by indexing one entry directly.
 */
package unnamed;

import org.bouncycastle.math.ec.ECLookupTable;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.encoders.Hex;

public class BinaryFieldCurve extends ECCurve.AbstractPrimeCurve {
    /**
     * Passed to the superclass as the field characteristic and used by getFieldSize; it is
     * IntArrayFieldElement's modulus, kept apart from the group order set in the constructor.
     */
    public static final BigInteger ORDER = IntArrayFieldElement.MODULUS;
    /**
     * Same value as ECCurve.COORD_JACOBIAN in Bouncy Castle; supportsCoordinateSystem accepts
     * nothing else.
     */
    private static final int COORD_LAMBDA_PROJECTIVE = 2;
    /**
     * Single-element Z array holding one, shared by every point a lookup table rebuilds.
     */
    private static final ECFieldElement[] B_VALUES = new ECFieldElement[]{
            new IntArrayFieldElement(ECConstants.ONE)
    };
    /**
     * Built during field initialization with null coordinates; getInfinity hands out this same
     * instance on every call.
     */
    protected CurvePoint INFINITY_POINT = new CurvePoint(this, null, null);

    public BinaryFieldCurve() {
        super(ORDER);
        this.coefficientA = fromBigInteger(ECConstants.ZERO);
        this.coordinateSystem = COORD_LAMBDA_PROJECTIVE;
        this.coefficientB = fromBigInteger(BigInteger.valueOf(3));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1L);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom r)
    {
        int[] x = IntArrays.create();
        FieldOps.random(r, x);
        return new IntArrayFieldElement(x);
    }

    @Override
    public ECFieldElement randomNonZeroFieldElement(SecureRandom r)
    {
        int[] x = IntArrays.create();
        FieldOps.randomNonZero(r, x);
        return new IntArrayFieldElement(x);
    }

    @Override
    public boolean supportsCoordinateSystem(int z)
    {
        return COORD_LAMBDA_PROJECTIVE == z;
    }

    /**
     * Returns the order field assigned in the constructor, not the ORDER constant.
     */
    public BigInteger getOrder() {
        return order;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new BinaryFieldCurve();
    }

    @Override
    public ECLookupTable createLookupTable(final ECPoint[] points, final int off,
                                              final int len) {

        final int FE_INTS = 6;
        // Each point takes 12 consecutive ints, six words of x then six of y, so point j starts at
        // j * 12; len 4 gives 48 ints. A raw coordinate that is not an IntArrayFieldElement fails
        // the cast with ClassCastException.
        final int[] table = new int[len * 2 * FE_INTS];
        {
            int i = 0;
            for (int j = 0; j < len; ++j) {
                final ECPoint p = points[off + j];
                // Only raw X and Y are copied and lookups attach a Z of one, so an entry
                // reproduces its point only when that point's Z is one.
                IntArrays.copy(((IntArrayFieldElement) p.getRawX()).words, 0, table, i);
                i += FE_INTS;
                IntArrays.copy(((IntArrayFieldElement) p.getRawY()).words, 0, table, i);
                i += FE_INTS;
            }
        }

        return new AbstractIndexedList() {

            @Override
            public int getSize() {
                return len;
            }

            // constant-time lookup: every entry is read and masked
            @Override
            public ECPoint lookup(int index) {

                int[] x = IntArrays.create(), y = IntArrays.create();
                int pos = 0;

                for (int j = 0; j < len; j++)
                {
                    // All ones when j equals index, else zero: j=2, index=2 gives (0-1)>>31 = -1;
                    // j=1, index=2 gives (3-1)>>31 = 0. XOR-ing the masked words keeps only the
                    // matching entry, and an index outside 0..len-1 yields all-zero coordinates.
                    int MASK = ((j ^ index) - 1) >> 31;

                    for (int k = 0; k < FE_INTS; ++k)
                    {
                        x[k] ^= table[pos + k] & MASK;
                        y[k] ^= table[pos + FE_INTS + k] & MASK;
                    }

                    pos += (FE_INTS * 2);
                }

                return createPoint(x, y);
            }

            @Override
            public ECPoint lookupVariableTime(int index) {
                int[] x = IntArrays.create(), y = IntArrays.create();
                // Reads only the selected entry; an index outside the table throws
                // ArrayIndexOutOfBoundsException.
                int pos = index * 2 * FE_INTS;

                for (int j = 0; j < FE_INTS; ++j)
                {
                    x[j] = table[pos + j];
                    y[j] = table[pos + FE_INTS + j];
                }

                return createPoint(x, y);
            }

            private ECPoint createPoint(int[] x, int[] y) {
                return BinaryFieldCurve.this.createRawPointWithZs(new IntArrayFieldElement(x),
                        new IntArrayFieldElement(y), B_VALUES);
            }
        };
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new CurvePoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPointWithZs(ECFieldElement x, ECFieldElement y,
                                              ECFieldElement[] zs) {
        return new CurvePoint(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new IntArrayFieldElement(x);
    }

    @Override
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return INFINITY_POINT;
    }
}
