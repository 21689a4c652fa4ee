/*
 * Defines an elliptic curve over the binary field of 2^163 elements for the Bouncy Castle EC
 * framework, with coefficients a = b = 1, cofactor 2 and a fixed order. Field elements are
 * Gf163Element values stored as three longs, points are BinaryCurvePoint2 instances, and scalar
 * multiplication defaults to TauNafMultiplier. The lookup table packs point coordinates into one
 * long array, so lookup touches every entry in the same pattern whatever the index, while
 * lookupVar reads the chosen entry directly.
 */
package unnamed;

import org.bouncycastle.math.ec.ECLookupTable;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class BinaryField163Curve extends ECCurve.BinaryBase {

    private static final int COORD_LENGTH = 6;

    /**
     * Single field element of value one, used as the Z coordinate when lookup-table points are
     * rebuilt.
     */
    private static final ECFieldElement[] CURVE_B = new ECFieldElement[] {new Gf163Element(ECConstants.ONE)};

    protected BinaryCurvePoint2 infinityPoint;

    public BinaryField163Curve() {
        // Field size 163 with reduction terms at exponents 3, 6 and 7, as the base constructor
        // takes them; getM and getK1 to getK3 return the same numbers.
        super(163, 3, 6, 7);
        // Infinity is a point with null coordinates, returned by getInfinity.
        this.infinityPoint = new BinaryCurvePoint2(this, null, null);
        this.coefficientA = this.b = fromBigInteger(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.c.d("04000000000000000000020108A2E0CC0D99F8A5EF"));
        this.cofactor = BigInteger.valueOf(2L);
        // Coordinate system 6 is the library's lambda-projective constant and the only one
        // supportsCoordinateSystem accepts.
        this.coordinateSystem = 6;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public boolean isKoblitz() {
        return true;
    }

    public int getK1() {
        return 3;
    }

    public int getK2() {
        return 6;
    }

    public int getK3() {
        return 7;
    }

    public int getM() {
        return 163;
    }

    public boolean isTrinomial() {
        return false;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new BinaryField163Curve();
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(final ECPoint[] points, final int off, final int len) {
        // Six longs per point: x in the first three, y in the next three.
        final long[] table = new long[len * 6];
        int pos = 0;
        for (int i = 0; i < len; ++i) {
            final ECPoint p = points[off + i];
            LongArray192.copy(((Gf163Element)p.getRawXCoord()).value, 0, table, pos);
            LongArray192.copy(((Gf163Element)p.getRawYCoord()).value, 0, table, pos + 3);
            pos += 6;
        }
        return new AbstractPointLookupTable() {
            @Override
            public int getSize() {
                return len;
            }

            @Override
            public ECPoint lookup(final int index) {
                final long[] x = LongArray192.create();
                final long[] y = LongArray192.create();
                int pos = 0;
                // Reads every entry and keeps only the selected one through the mask
                for (int i = 0; i < len; ++i) {
                    // The mask is all ones only when i equals index. For index 2, i = 2 gives (0 -
                    // 1) >> 31 = -1, while i = 0 gives (2 - 1) >> 31 = 0, so that entry
                    // contributes nothing.
                    final long mask = ((i ^ index) - 1) >> 31;
                    for (int j = 0; j < 3; ++j) {
                        x[j] ^= table[pos + j] & mask;
                        y[j] ^= table[pos + 3 + j] & mask;
                    }
                    pos += 6;
                }
                return this.makePoint(x, y);
            }

            @Override
            public ECPoint lookupVar(final int index) {
                final long[] x = LongArray192.create();
                final long[] y = LongArray192.create();
                // Reads only the chosen entry, so its memory access depends on index, unlike
                // lookup; an index past the table throws ArrayIndexOutOfBoundsException.
                final int pos = index * 6;
                for (int i = 0; i < 3; ++i) {
                    x[i] = table[pos + i];
                    y[i] = table[pos + 3 + i];
                }
                return this.makePoint(x, y);
            }

            private ECPoint makePoint(final long[] x, final long[] y) {
                return BinaryField163Curve.this.createRawPointWithZs(new Gf163Element(x), new Gf163Element(y), BinaryField163Curve.CURVE_B);
            }
        };
    }

    @Override
    protected PointMultiplier createDefaultMultiplier() {
        return new TauNafMultiplier();
    }

    @Override
    protected ECPoint createRawPoint(final ECFieldElement x, final ECFieldElement y) {
        return new BinaryCurvePoint2(this, x, y);
    }

    @Override
    protected ECPoint createRawPointWithZs(final ECFieldElement x, final ECFieldElement y, final ECFieldElement[] zs) {
        return new BinaryCurvePoint2(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(final BigInteger x) {
        return new Gf163Element(x);
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinityPoint;
    }
}
