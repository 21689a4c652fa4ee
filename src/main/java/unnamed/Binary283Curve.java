/*
 * Defines an elliptic curve over the binary field GF(2^283) with coefficients a = 0 and b = 1,
 * whose field elements are Binary283FieldElement values and whose points are Binary283Point
 * values. The constructor fixes the order from a hex string, the cofactor 4 and coordinate system
 * 6, and that system is the only one supportsCoordinateSystem accepts. createLookupTable flattens
 * a run of points into a long array and rebuilds points from it with Z set to one. Scalar
 * multiplication defaults to Binary283LutMultiplier, and getInfinity always returns one shared
 * point with null coordinates.
 */
package unnamed;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECMultiplier;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * 
 * 二元域 GF(2^283) 上的曲线。
 * <p>
 * 约简多项式为 f(t)=t^283 + t^12 + t^7 + t^5 + 1，域元素以长度为5的 long 数组表示 (m => 283, w => 64, r = 5)。
 */
public class Binary283Curve extends ECCurve.CurveBase
{
    private static final int PRECOMP_WIDTH = 6;

    /**
     * One-element array holding the field element one; createPoint passes it as the z-coordinates,
     * so every point rebuilt from the lookup table has Z equal to one.
     */
    private static final ECFieldElement[] SQUARE_REDUCTION_POLY = new ECFieldElement[]
    {
        new Binary283FieldElement( ECConstants.ONE)
    };

    protected Binary283Point infinity = new Binary283Point(this, null, null);

    public Binary283Curve()
    {
        // Degree 283 with middle exponents 5, 7 and 12; getK1, getK2, getK3, getDegree and
        // getFieldSize return the same numbers, 0x011B being 283.
        super(283, 5, 7, 12);
        this.coefficientA = fromBigInteger(BigInteger.valueOf(0L));
        this.coefficientB = fromBigInteger(BigInteger.valueOf(0x01L));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.c.d("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
        this.cofactor = BigInteger.valueOf(0x4);
        this.coordinateSystem = 0x06;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        switch (coord)
        {
        case 0x06:
            return true;
        default:
            return false;
        }
    }
    
    @Override
    public boolean isKoblitz()
    {
        return true;
    }

    public int getK1()
    {
        return 0x05;
    }

    public int getK2()
    {
        return 0x07;
    }

    public int getK3()
    {
        return 0x0C;
    }

    public int getDegree()
    {
        return 0x011B;
    }

    public boolean isPrimeField()
    {
        return false;
    }
    
    @Override
    protected ECCurve cloneCurve()
    {
        return new Binary283Curve();
    }

    @Override
    public PreComputedTable createLookupTable(ECPoint[] points, int off, final int len)
    {
        // Ten longs per point: words 0-4 hold x and 5-9 hold y, so entry i starts at i * 10. Raw
        // coordinates must be Binary283FieldElement or the casts below throw, and because entries
        // come back with Z one, stored points should already have Z one.
        final long[] table = new long[len * 10];
        int pos = 0;
        for (int i = 0; i < len; ++i)
        {
            ECPoint p = points[off + i];
            LongArrays.copy(((Binary283FieldElement)p.getRawX()).words, 0, table, pos); pos += 5;
            LongArrays.copy(((Binary283FieldElement)p.getRawY()).words, 0, table, pos); pos += 5;
        }

        return new AbstractIndexedList()
        {
            @Override
            public int getSize()
            {
                return len;
            }

            // Scans every entry and keeps the requested one through a mask.
            @Override
            public ECPoint lookup(int index)
            {
                long[] x = LongArrays.create(), y = LongArrays.create();
                int pos = 0;

                for (int i = 0; i < len; ++i)
                {
                    // MASK is all ones only when i equals index: for i = index = 2, (0 - 1) >> 31
                    // is -1; for i = 3, index = 2, (1 - 1) >> 31 is 0. Every entry is read
                    // whatever the index, and an index outside 0..len-1 yields x and y of all
                    // zeros.
                    long MASK = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < 5; ++j)
                    {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + 5 + j] & MASK;
                    }

                    pos += 10;
                }

                return createPoint(x, y);
            }

            @Override
            public ECPoint lookupDirect(int index)
            {
                long[] x = LongArrays.create(), y = LongArrays.create();
                // Reads only the entry at index * 10; an index outside 0..len-1 throws
                // ArrayIndexOutOfBoundsException instead of yielding zeros.
                int pos = index * 10;

                for (int j = 0; j < 5; ++j)
                {
                    x[j] = table[pos + j];
                    y[j] = table[pos + 5 + j];
                }

                return createPoint(x, y);
            }

            private ECPoint createPoint(long[] x, long[] y)
            {
                return createRawPointWithZ(new Binary283FieldElement(x), new Binary283FieldElement(y), SQUARE_REDUCTION_POLY);
            }
        };
    }

    @Override
    protected ECMultiplier createDefaultMultiplier()
    {
        return new Binary283LutMultiplier();
    }
    
    @Override
    protected ECPoint createRawPoint(ECFieldElement affineX, ECFieldElement intermediateY)
    {
        return new Binary283Point(this, affineX, intermediateY);
    }
    
    @Override
    protected ECPoint createRawPointWithZ(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        return new Binary283Point(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(final BigInteger value)
    {
        return new Binary283FieldElement(value);
    }
    
    @Override
    public int getFieldSize()
    {
        return 0x011B;
    }

    @Override
    public ECPoint getInfinity()
    {
        return this.infinity;
    }
}
