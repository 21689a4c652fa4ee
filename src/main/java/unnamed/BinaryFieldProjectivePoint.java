/*
 * Represents a point on an elliptic curve over a 256-bit field in Jacobian projective coordinates
 * (X, Y, Z), where x = X/Z² and y = Y/Z³, and does its group arithmetic directly on int arrays
 * through Field256Math and Nat256Math. twice and add are the two primitives. negate flips Y, while
 * threeTimes and twicePlus are built from twice followed by add. Both primitives skip
 * multiplications by Z when an input's Z is one, and they work in scratch arrays created on each
 * call.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

public class BinaryFieldProjectivePoint extends ECPoint.PrimeFieldPoint {
    BinaryFieldProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    BinaryFieldProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint negate() {
        // The point at infinity is its own negative.
        if (this.isInfinity()) {
            return this;
        }
        // Only Y changes sign, since (X, −Y, Z) is the inverse of (X, Y, Z) in these coordinates.
        return new BinaryFieldProjectivePoint(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint threeTimes() {
        // When Y is zero, 2P is infinity, so 3P = P and the point itself is returned; otherwise 3P
        // is formed as 2P + P.
        return !this.isInfinity() && !this.y.isZero() ? this.twice().add(this) : this;
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }
        ECCurve curve = this.getCurve();
        Field256Element y1 = (Field256Element) this.y;
        // A point with Y = 0 has a vertical tangent, so its double is the point at infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        Field256Element x1 = (Field256Element) this.x;
        Field256Element z1 = (Field256Element) this.zs[0];
        // tt1 is a wider scratch buffer for unreduced products; the other arrays hold reduced
        // 256-bit intermediates.
        int[] tt1 = Nat256Math.createExt();
        int[] t1 = Nat256Math.create();
        int[] t2 = Nat256Math.create();
        int[] y1Squared = Nat256Math.create();
        // y1Squared = Y1² and t = Y1⁴.
        Field256Math.square(y1.value, y1Squared, tt1);
        int[] t = Nat256Math.create();
        Field256Math.square(y1Squared, t, tt1);
        // When Z1 is one, Z1² is also one, so Z1's own value stands in for Z1² and the squaring is
        // skipped.
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.value;
        if (!z1IsOne) {
            Field256Math.square(z1Squared, t2, tt1);
            z1Squared = t2;
        }
        // M = 3·(X1 − Z1²)·(X1 + Z1²): t1 and t2 hold the two factors and their product lands in
        // t2. addBothTo then adds t2 to itself twice more to triple it, and reduce32 folds the
        // returned carry back into the field.
        Field256Math.subtract(x1.value, z1Squared, t1);
        Field256Math.add(x1.value, z1Squared, t2);
        Field256Math.multiply(t2, t1, t2, tt1);
        Field256Math.reduce32(Nat256Math.addBothTo(t2, t2, t2), t2);
        // S = 4·X1·Y1²: shifting the 8 words (8 × 32 = 256 bits) up by 2 bits multiplies by 4, and
        // reduce32 folds the bits pushed out back in.
        Field256Math.multiply(y1Squared, x1.value, y1Squared, tt1);
        Field256Math.reduce32(NatMath.shiftUpBits(8, y1Squared, 2, 0), y1Squared);
        // t1 = 8·Y1⁴ by a 3-bit shift of t; after this nothing reads t's contents, so t can seed
        // x3.
        Field256Math.reduce32(NatMath.shiftUpBitsTo(8, t, 3, 0, t1), t1);
        Field256Element x3 = new Field256Element(t);
        // X3 = M² − 2S, formed by subtracting S twice instead of building 2S.
        Field256Math.square(t2, x3.value, tt1);
        int[] x3Value = x3.value;
        Field256Math.subtract(x3Value, y1Squared, x3Value);
        x3Value = x3.value;
        Field256Math.subtract(x3Value, y1Squared, x3Value);
        // Y3 = M·(S − X3) − 8·Y1⁴. M in t2 is last read by the multiply below, which is why z3 is
        // only set up afterwards.
        Field256Element y3 = new Field256Element(y1Squared);
        Field256Math.subtract(y1Squared, x3.value, y3.value);
        int[] y3Value = y3.value;
        Field256Math.multiply(y3Value, t2, y3Value, tt1);
        y3Value = y3.value;
        Field256Math.subtract(y3Value, t1, y3Value);
        Field256Element z3 = new Field256Element(t2);
        // Z3 = 2·Y1·Z1, with the multiply by Z1 skipped when Z1 is one.
        Field256Math.twice(y1.value, z3.value);
        if (!z1IsOne) {
            int[] z3Value = z3.value;
            Field256Math.multiply(z3Value, z1.value, z3Value, tt1);
        }

        return new BinaryFieldProjectivePoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint twicePlus(ECPoint other) {
        // P + P here means 2P + P, which threeTimes handles.
        if (this == other) {
            return this.threeTimes();
        } else if (this.isInfinity()) {
            return other;
        } else if (other.isInfinity()) {
            return this.twice();
        } else if (this.y.isZero()) {
            return other;
        } else {
            return this.twice().add(other);
        }
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // The same instance is doubled directly; equal points held in different instances are
        // caught later by the H = R = 0 check.
        if (this == other) {
            return this.twice();
        }
        ECCurve curve = this.getCurve();
        Field256Element x1 = (Field256Element) this.x;
        Field256Element y1 = (Field256Element) this.y;
        Field256Element x2 = (Field256Element) other.getRawXCoord();
        Field256Element y2 = (Field256Element) other.getRawYCoord();
        Field256Element z1 = (Field256Element) this.zs[0];
        Field256Element z2 = (Field256Element) other.getZCoord(0);
        int[] tt1 = Nat256Math.createExt();
        int[] tt2 = Nat256Math.createExt();
        int[] t1 = Nat256Math.create();
        int[] t2 = Nat256Math.create();
        int[] t3 = Nat256Math.create();
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // U2 = X2·Z1² and S2 = Y2·Z1³ put the other point over this point's denominator. With Z1 =
        // 1 both factors are 1, so X2 and Y2 are used as they are and the squaring plus three
        // multiplications are skipped.
        if (z1IsOne) {
            u2 = x2.value;
            s2 = y2.value;
        } else {
            Field256Math.square(z1.value, t2, tt1);
            Field256Math.multiply(t2, x2.value, t1, tt1);
            Field256Math.multiply(t2, z1.value, t2, tt1);
            Field256Math.multiply(t2, y2.value, t2, tt1);
            u2 = t1;
            s2 = t2;
        }

        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        // Likewise U1 = X1·Z2² and S1 = Y1·Z2³. U1 sits in tt2, which is only overwritten by
        // Nat256Math.mul after U1's last read.
        if (z2IsOne) {
            u1 = x1.value;
            s1 = y1.value;
        } else {
            Field256Math.square(z2.value, t3, tt1);
            Field256Math.multiply(t3, x1.value, tt2, tt1);
            Field256Math.multiply(t3, z2.value, t3, tt1);
            Field256Math.multiply(t3, y1.value, t3, tt1);
            u1 = tt2;
            s1 = t3;
        }

        int[] h = Nat256Math.create();
        // H = U1 − U2 and R = S1 − S2; R goes into t1 only after H is taken, because t1 may still
        // hold U2.
        Field256Math.subtract(u1, u2, h);
        Field256Math.subtract(s1, s2, t1);
        // H = 0 means the x coordinates are equal. If R is also 0 the points are equal and are
        // doubled; otherwise they are negatives and their sum is infinity.
        if (Nat256Math.isZero(h)) {
            if (Nat256Math.isZero(t1)) {
                return this.twice();
            }
            return curve.getInfinity();
        }

        // V = H²·U1 and G = 2V − H³: g first holds H³ and is negated, S1·(−H³) is kept unreduced
        // in tt2 for Y3, then addBothTo adds V twice into g.
        Field256Math.square(h, t2, tt1);
        int[] g = Nat256Math.create();
        Field256Math.multiply(t2, h, g, tt1);
        Field256Math.multiply(t2, u1, t2, tt1);
        Field256Math.negate(g, g);
        Nat256Math.mul(s1, g, tt2);
        Field256Math.reduce32(Nat256Math.addBothTo(t2, t2, g), g);
        // X3 = R² − G.
        Field256Element x3 = new Field256Element(t3);
        Field256Math.square(t1, x3.value, tt1);
        int[] x3Value = x3.value;
        Field256Math.subtract(x3Value, g, x3Value);
        // Y3 = R·(V − X3) − S1·H³; the product is added to the saved unreduced term so a single
        // reduction finishes it.
        Field256Element y3 = new Field256Element(g);
        Field256Math.subtract(t2, x3.value, y3.value);
        Field256Math.multiplyAddToExt(y3.value, t1, tt2);
        Field256Math.reduce(tt2, y3.value);
        // Z3 = H·Z1·Z2, skipping each factor that is one.
        Field256Element z3 = new Field256Element(h);
        if (!z1IsOne) {
            int[] z3Value = z3.value;
            Field256Math.multiply(z3Value, z1.value, z3Value, tt1);
        }

        if (!z2IsOne) {
            int[] z3Value = z3.value;
            Field256Math.multiply(z3Value, z2.value, z3Value, tt1);
        }

        ECFieldElement[] zs = new ECFieldElement[]{z3};
        return new BinaryFieldProjectivePoint(curve, x3, y3, zs);
    }

    @Override
    protected ECPoint detach() {
        // The detached copy carries only the affine x and y and no curve.
        return new BinaryFieldProjectivePoint(null, this.getAffineXCoord(), this.getAffineYCoord());
    }
}
