/*
 * Immutable holder of two elliptic-curve points on one curve plus two integers, order and
 * cofactor. The constructor enforces the same-curve rule. getFieldSize reads pointA's curve, and
 * getFieldByteLength derives a value from that size, rounded down to a multiple of 8.
 */
package unnamed;

import org.bouncycastle.math.ec.ECPoint;

public class PointPairParams {
    private final int order;
    private final ECPoint pointA;
    private final ECPoint pointB;
    private final int cofactor;

    public PointPairParams(int order, ECPoint pointA, ECPoint pointB, int cofactor) {
        // pointA's curve is later used alone for size queries; this check is what makes that valid
        // for pointB as well.
        if (!pointA.getCurve().equals(pointB.getCurve())) {
            throw new IllegalArgumentException("points need to be on the same curve");
        }
        this.order = order;
        this.pointA = pointA;
        this.pointB = pointB;
        this.cofactor = cofactor;
    }

    /**
     * Returns floor(log2 value) for positive value: 1 gives 0, 8 gives 3; 0 also gives 0.
     */
    private static int bitLength(int value) {
        int log2 = -1;
        do {
            log2++;
            value >>= 1;
        } while (value != 0);
        return log2;
    }

    public int getCofactor() {
        return cofactor;
    }

    public int getFieldByteLength() {
        // Integer division followed by multiplication rounds down to a multiple of 8. Example:
        // field size 256 and cofactor 1 give bitLength 0; 256 - 13 = 243, 243 / 8 = 30, and 30 * 8
        // = 240.
        return (this.pointA.getCurve().getFieldSize() - (bitLength(this.cofactor) + 13)) / 8 * 8;
    }

    public ECPoint getPointA() {
        return pointA;
    }

    public ECPoint getPointB() {
        return pointB;
    }

    public int getOrder() {
        return order;
    }

    public int getFieldSize() {
        return this.pointA.getCurve().getFieldSize();
    }
}
