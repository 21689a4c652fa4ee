/*
 * Represents a point on a prime-field curve in projective form, with one Z coordinate kept in
 * zs[0], and performs doubling and addition directly on the limb arrays of PrimeFieldElement
 * through FieldOps and NatHelper. add and twice deal with the infinity and zero-y cases first.
 * They then compute the new X, Y and Z in reused scratch buffers, and they skip multiplications
 * where a Z equals one. threeTimes and twicePlus are built from twice and add. cloneDetached
 * returns an affine copy that has no curve.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

public class ProjectivePoint2 extends ECPoint.Base {
    ProjectivePoint2(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    ProjectivePoint2(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Only Y changes sign; X and the shared zs array are kept as they are.
        return new ProjectivePoint2(curve, x, y.negate(), zs);
    }

    @Override
    public ECPoint threeTimes() {
        // A point with y equal to zero doubles to infinity, so three times that point is the point
        // itself.
        if (isInfinity() || y.isZero()) {
            return this;
        }

        return twice().add(this);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        PrimeFieldElement Y1 = (PrimeFieldElement) y;
        if (Y1.isZero()) {
            // A zero Y means the tangent is vertical, so doubling gives the point at infinity.
            return curve.getInfinity();
        }

        PrimeFieldElement X1 = (PrimeFieldElement) x;
        PrimeFieldElement Z1 = (PrimeFieldElement) zs[0];

        int[] t1 = NatHelper.create();
        int[] t2 = NatHelper.create();

        int[] Y1Squared = NatHelper.create();
        FieldOps.square(Y1.limbs, Y1Squared);
        int[] T = NatHelper.create();
        FieldOps.square(Y1Squared, T);

        boolean Z1IsOne = Z1.isOne();

        // When Z1 is one its square is also one, so Z1's own limbs stand in for the squared value
        // and a squaring is skipped.
        int[] Z1Squared = Z1.limbs;
        if (!Z1IsOne) {
            Z1Squared = t2;
            FieldOps.square(Z1.limbs, Z1Squared);
        }

        FieldOps.subtract(X1.limbs, Z1Squared, t1);
        int[] M = t2;
        FieldOps.add(X1.limbs, Z1Squared, M);
        FieldOps.multiply(M, t1, M);
        FieldOps.reduce(NatHelper.multiplyAdd(M, M, M), M);

        int[] S = Y1Squared;
        FieldOps.multiply(Y1Squared, X1.limbs, S);
        FieldOps.reduce(IntUtil.squareN(4, S, 2, 0), S);

        // t1 is computed from T here, before T's array is handed over to X3 and overwritten.
        FieldOps.reduce(IntUtil.squareNMultiply(4, T, 3, 0, t1), t1);

        // X3, Y3 and Z3 take over the arrays of T, S and M instead of allocating new ones, so each
        // of these values is dead once its array is reused.
        PrimeFieldElement X3 = new PrimeFieldElement(T);
        FieldOps.square(M, X3.limbs);
        FieldOps.subtract(X3.limbs, S, X3.limbs);
        FieldOps.subtract(X3.limbs, S, X3.limbs);

        PrimeFieldElement Y3 = new PrimeFieldElement(S);
        FieldOps.subtract(S, X3.limbs, Y3.limbs);
        FieldOps.multiply(Y3.limbs, M, Y3.limbs);
        FieldOps.subtract(Y3.limbs, t1, Y3.limbs);

        PrimeFieldElement Z3 = new PrimeFieldElement(M);
        FieldOps.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne) {
            FieldOps.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }

        return new ProjectivePoint2(curve, X3, Y3, new ECFieldElement[]{Z3});
    }

    @Override
    public ECPoint twicePlus(ECPoint b) {
        if (this == b) {
            return threeTimes();
        }

        if (isInfinity()) {
            return b;
        }

        if (b.isInfinity()) {
            return twice();
        }

        // Doubling a point whose y is zero gives infinity, which leaves b as the sum.
        if (y.isZero()) {
            return b;
        }

        return twice().add(b);
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        }

        if (other.isInfinity()) {
            return this;
        }

        // This checks reference equality only; two distinct objects for the same point reach the H
        // and R test below, which also routes them to twice.
        if (this == other) {
            return this.twice();
        }

        ECCurve curve = this.getCurve();

        PrimeFieldElement X1 = (PrimeFieldElement) this.x;
        PrimeFieldElement Y1 = (PrimeFieldElement) this.y;
        PrimeFieldElement X2 = (PrimeFieldElement) other.getRawXCoord();
        PrimeFieldElement Y2 = (PrimeFieldElement) other.getRawYCoord();

        PrimeFieldElement Z1 = (PrimeFieldElement) this.zs[0];
        PrimeFieldElement Z2 = (PrimeFieldElement) other.getZCoord(0);

        int[] t1 = NatHelper.createExt();
        int[] t2 = NatHelper.create();
        int[] t3 = NatHelper.create();
        int[] t4 = NatHelper.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // When Z1 is one, U2 and S2 are just X2 and Y2, which saves three multiplications; the Z2
        // branch below does the same for U1 and S1.
        if (Z1IsOne) {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        } else {
            FieldOps.square(Z1.limbs, t3);
            U2 = t2;
            FieldOps.multiply(t3, X2.limbs, U2);
            FieldOps.multiply(t3, Z1.limbs, t3);
            S2 = t3;
            FieldOps.multiply(t3, Y2.limbs, S2);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        } else {
            FieldOps.square(Z2.limbs, t4);
            U1 = t1;
            FieldOps.multiply(t4, X1.limbs, U1);
            FieldOps.multiply(t4, Z2.limbs, t4);
            S1 = t4;
            FieldOps.multiply(t4, Y1.limbs, S1);
        }

        int[] H = NatHelper.create();
        FieldOps.subtract(U1, U2, H);

        int[] R = t2;
        FieldOps.subtract(S1, S2, R);

        // Check if points are inverses
        if (NatHelper.isZero(H)) {
            // H and R both zero means the two inputs describe the same point.
            if (NatHelper.isZero(R)) {
                // Double the point
                return this.twice();
            }

            // Result is the point at infinity
            return curve.getInfinity();
        }

        int[] HSquared = t3;
        FieldOps.square(H, HSquared);

        int[] G = NatHelper.create();
        FieldOps.multiply(HSquared, H, G);
        int[] V = HSquared;
        FieldOps.multiply(HSquared, U1, V);

        FieldOps.negate(G, G);
        java.util.Arrays.fill(t1, 0);
        FieldOps.multiplyAddToExt(S1, G, t1);
        FieldOps.reduce(NatHelper.multiplyAdd(V, V, G), G);

        PrimeFieldElement X3 = new PrimeFieldElement(t4);
        FieldOps.square(R, X3.limbs);

        FieldOps.subtract(X3.limbs, G, X3.limbs);

        PrimeFieldElement Y3 = new PrimeFieldElement(G);
        FieldOps.subtract(V, X3.limbs, Y3.limbs);

        FieldOps.multiplyAddToExt(Y3.limbs, R, t1);

        FieldOps.normalize(t1, Y3.limbs);

        // Z3 starts as H and is multiplied by each Z that is not one.
        PrimeFieldElement Z3 = new PrimeFieldElement(H);
        if (!Z1IsOne) {
            FieldOps.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            FieldOps.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }

        ECFieldElement[] zs = new ECFieldElement[]{Z3};

        return new ProjectivePoint2(curve, X3, Y3, zs);
    }

    @Override
    protected ECPoint cloneDetached() {
        // Uses the affine coordinates and a null curve, so the copy has an implicit Z of one and
        // is not tied to this point's curve.
        return new ProjectivePoint2(null, getAffineXCoord(), getAffineYCoord());
    }
}
