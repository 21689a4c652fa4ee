/*
 * Multiplies a curve point by a scalar with a GLV endomorphism. The scalar, reduced modulo the
 * group order, is split into two smaller scalars, k1 and k2. The product is then computed as k1·P
 * + k2·φ(P). The constructor rejects a curve whose order is unknown.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class GlvMultiplier extends AbstractPointMultiplier {
    protected final ECCurve curve;
    protected final GlvEndomorphism endomorphism;

    public GlvMultiplier(ECCurve c, GlvEndomorphism glvEndomorphism) {
        if (c == null || c.getOrder() == null) {
            throw new IllegalArgumentException("Need curve with known group order");
        }
        this.curve = c;
        this.endomorphism = glvEndomorphism;
    }

    @Override
    protected ECPoint multiplyAbs(ECPoint point, BigInteger candidate) {
        if (!this.curve.isSameCurve(point.getCurve())) {
            throw new IllegalStateException();
        }
        BigInteger order = point.getCurve().getOrder();
        BigInteger[] decomposed = this.endomorphism.decomposeScalar(candidate.mod(order));
        BigInteger k1abs = decomposed[0];
        BigInteger k2abs = decomposed[1];
        // With an efficient point map the combined helper applies φ itself; otherwise φ(P) is
        // computed once and a generic two-term sum is used.
        if (this.endomorphism.hasEfficientPointMap()) {
            return CurveUtils.sumOfMultiplies(this.endomorphism, point, k1abs, k2abs);
        }
        return CurveUtils.sumOfTwoMultiplies(point, k1abs, EndomorphismUtils.mapPoint(this.endomorphism, point), k2abs);
    }
}
