/*
 * Builds and caches a fixed-point lookup table for an elliptic-curve point through
 * ECCurve.precompute, under the name bc_fixed_point. The callback reuses an existing
 * FixedPointData whose table already holds at least 2^width entries. Otherwise it picks a width
 * from the curve's order bit length, computes repeated doublings of the point, sums them into the
 * table, and stores the table together with an offset point and the width.
 */
package unnamed;

import org.bouncycastle.math.ec.ECLookupTable;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class FixedPointOps {

    public static final String FIXED_POINT_TYPE = "bc_fixed_point";


    /**
     * Falls back to field size plus one when the curve reports no order.
     */
    public static int bitLengthOf(ECCurve curve) {
        BigInteger order = curve.getOrder();
        // For example, a curve with field size 255 and no order gives 256.
        return order == null ? curve.getFieldSize() + 1 : order.bitLength();
    }

    public static FixedPointData asFixedPoint(KeyHolder neutralP) {
        // Returns null for any other holder type, including null.
        return neutralP instanceof FixedPointData ? (FixedPointData) neutralP : null;
    }

    public static FixedPointData computeFixedPoint(ECPoint point) {
        ECCurve curve = point.getCurve();

        return (FixedPointData) curve.precompute(point, FIXED_POINT_TYPE,
                new PrecompCallback() {
                    private boolean isPrecomputedFor(FixedPointData fixedPoint, int minWidth) {
                        return fixedPoint != null && hasMinimumBits(fixedPoint.getLookupTable(), minWidth);
                    }

                    private boolean hasMinimumBits(ECLookupTable fixedPoints, int minWidth) {
                        return fixedPoints != null && fixedPoints.getSize() >= minWidth;
                    }

                    @Override
                    public KeyHolder compute(KeyHolder existingFixedPoint) {
                        FixedPointData fixedPoint = (existingFixedPoint instanceof FixedPointData)
                                ? (FixedPointData) existingFixedPoint : null;

                        int bits = FixedPointOps.bitLengthOf(curve);

                        // For example, a 256-bit order gives width 6 and a 64-entry table, while
                        // 250 bits or fewer give width 5 and 32 entries.
                        int width = bits > 250 ? 6 : 5;
                        int size = 1 << width;

                        if (isPrecomputedFor(fixedPoint, size)) {
                            return fixedPoint;
                        }

                        // This is the ceiling of bits divided by width; for example (256 + 5) / 6
                        // = 43, so doublings[i] is the point times 2^(43·i).
                        int d = (bits + width - 1) / width;

                        ECPoint[] doublings = new ECPoint[width + 1];
                        doublings[0] = point;

                        for (int i = 1; i < width; ++i) {
                            doublings[i] = doublings[i - 1].timesPow2(d);
                        }

                        // Offset point stored together with the lookup table
                        doublings[width] = doublings[0].subtract(doublings[1]);
                        // The doublings and the offset point are normalized together in one call.
                        curve.normalizeAll(doublings);

                        ECPoint[] lookup = new ECPoint[size];
                        lookup[0] = doublings[0];

                        // Working from the high bit down, each pass fills the indices whose lowest
                        // set bit is bit, adding to an entry that lacks it. So lookup[j] is
                        // doublings[0] plus doublings[b] for every set bit b of j; for example,
                        // lookup[5] is doublings[0] + doublings[2] + doublings[0].
                        for (int bit = width - 1; bit >= 0; --bit) {
                            ECPoint d_i = doublings[bit];
                            int step = 1 << bit;
                            for (int j = step; j < size; j += (step << 1)) {
                                lookup[j] = lookup[j - step].add(d_i);
                            }
                        }

                        curve.normalizeAll(lookup);

                        fixedPoint = new FixedPointData();
                        // The table covers all size entries from index 0.
                        fixedPoint.setLookupTable(curve.createLookupTable(lookup, 0, size));
                        fixedPoint.setOffset(doublings[width]);
                        fixedPoint.setWidth(width);

                        return fixedPoint;
                    }
                });
    }

}
