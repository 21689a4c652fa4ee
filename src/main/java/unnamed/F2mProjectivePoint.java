/*
 * Implements point arithmetic for binary-field curves where each point stores X, a lambda value in
 * the y field, and one Z coordinate in zs[0]. add, twice and twicePlus work on these coordinates
 * without division when they can, and switch to affine values only when the other point has X
 * equal to zero. The point with X equal to zero is special throughout: it is its own negative,
 * doubling it gives infinity, and it is built with the two-argument constructor, its y field
 * holding sqrt(b) directly, which getYCoord returns unchanged.
 */
package unnamed;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

/**
 * Point on a binary field curve in projective coordinates; the y field holds the lambda coordinate.
 */
public class F2mProjectivePoint extends ECPoint.AbstractF2mPoint {
	/**
	 * Builds a point with no Z array given; the methods below use it for the X == 0 point, whose y
	 * field holds sqrt(b).
	 */
	F2mProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
		super(curve, x, y);
	}

	F2mProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
		super(curve, x, y, zs);
	}

	@Override
	public ECPoint negate() {
		// Infinity and the X == 0 point are their own negatives, so they come back unchanged.
		if (isInfinity() || x.isZero()) {
			return this;
		}

		ECFieldElement X = x, L = this.y;
		ECFieldElement Z = zs[0];

		ECFieldElement[] newZs = { Z };

		// Only L changes: Z is added to L, while X and Z are reused as they are.
		return new F2mProjectivePoint(curve, X, L.add(Z), newZs);
	}

	@Override
	public ECPoint twice() {
		if (isInfinity()) {
			return this;
		}

		ECCurve curve = getCurve();

		ECFieldElement X1 = x;
		if (X1.isZero()) {
			// A point with X == 0 is its own additive inverse
			return curve.getInfinity();
		}
		ECFieldElement L1 = this.y;
		ECFieldElement Z1 = d0();

		// When Z1 is one, every product or square with Z1 collapses to its other input, so those
		// multiplications are skipped.
		boolean Z1IsOne = Z1.isOne();

		ECFieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
		ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
		ECFieldElement A = curve.getA();
		ECFieldElement aZ1Sq = Z1IsOne ? A : A.multiply(Z1Sq);
		// T = L1² + L1·Z1 + a·Z1²; the new X is T², so T == 0 means the doubled point has X == 0.
		ECFieldElement T = L1.square().add(L1Z1).add(aZ1Sq);

		if (T.isZero()) {
			// On y² + xy = x³ + ax² + b, setting x = 0 leaves y² = b, so the only such point is
			// (0, sqrt(b)).
			return new F2mProjectivePoint(curve, T, curve.getB().sqrt());
		}

		ECFieldElement X3 = T.square();
		ECFieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Sq);

		ECFieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
		// squarePlusProduct gives X1Z1² + T·L1Z1, to which the X3 and Z3 just computed are added.
		ECFieldElement L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

		ECFieldElement[] newZs = { Z3 };

		return new F2mProjectivePoint(curve, X3, L3, newZs);
	}

	@Override
	public ECPoint twicePlus(ECPoint to) {
		if (isInfinity()) {
			return to;
		}
		if (to.isInfinity()) {
			return twice();
		}

		ECCurve curve = getCurve();
		ECFieldElement X1 = x;
		// Doubling the X == 0 point gives infinity, so 2·this + to is just to.
		if (X1.isZero()) {
			return to;
		}

		ECFieldElement X2 = to.getRawXCoord();
		ECFieldElement Z2 = to.getZCoord(0);

		// The combined formula needs to with Z2 == 1 and X2 != 0; otherwise it doubles and then
		// adds, which costs more field operations.
		if ((X2.isZero()) || (!Z2.isOne())) {
			return twice().add(to);
		}

		ECFieldElement L1 = this.y;
		ECFieldElement Z1 = d0();
		ECFieldElement L2 = to.getRawYCoord();

		ECFieldElement X1Sq = X1.square();
		ECFieldElement L1Sq = L1.square();
		ECFieldElement Z1Sq = Z1.square();
		ECFieldElement L1Z1 = L1.multiply(Z1);
		// T is the same value twice() computes; A and B combine it with to's coordinates scaled by
		// Z1², so no division is needed.
		ECFieldElement T = curve.getA().multiply(Z1Sq).add(L1Sq).add(L1Z1);
		ECFieldElement L2plus1 = L2.addOne();
		ECFieldElement A = curve.getA().add(L2plus1).multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
		ECFieldElement X2Z1Sq = X2.multiply(Z1Sq);
		ECFieldElement B = X2Z1Sq.add(T).square();

		if (B.isZero()) {
			if (A.isZero()) {
				// this == to, so return twice to
				return to.twice();
			}
			// this is the additive inverse of to
			return curve.getInfinity();
		}

		// A == 0 makes X3 zero, so the result is the (0, sqrt(b)) point.
		if (A.isZero()) {
			return new F2mProjectivePoint(curve, A, curve.getB().sqrt());
		}

		ECFieldElement X3 = A.square().multiply(X2Z1Sq);
		ECFieldElement Z3 = A.multiply(B).multiply(Z1Sq);
		ECFieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);

		ECFieldElement[] newZs = { Z3 };

		return new F2mProjectivePoint(curve, X3, L3, newZs);
	}

	@Override
	public ECPoint add(ECPoint to) {
		if (isInfinity()) {
			return to;
		}
		if (to.isInfinity()) {
			return this;
		}

		ECCurve curve = getCurve();
		ECFieldElement X1 = x;
		ECFieldElement X2 = to.getRawXCoord();

		// Two X == 0 points are each other's negatives and sum to infinity; otherwise the operands
		// are swapped so the X == 0 point becomes the argument and the X2 == 0 branch handles it.
		if (X1.isZero()) {
			if (X2.isZero()) {
				return curve.getInfinity();
			}
			return to.add(this);
		}

		ECFieldElement L1 = this.y, Z1 = d0();
		ECFieldElement L2 = to.getRawYCoord(), Z2 = to.getZCoord(0);

		boolean Z1IsOne = Z1.isOne();
		// U and S multiply each point's X and L by the other point's Z, so comparing them compares
		// the points without dividing; each multiply is skipped when that Z is one.
		ECFieldElement U2 = X2, S2 = L2;
		if (!Z1IsOne) {
			U2 = U2.multiply(Z1);
			S2 = S2.multiply(Z1);
		}

		boolean Z2IsOne = Z2.isOne();
		ECFieldElement U1 = X1, S1 = L1;
		if (!Z2IsOne) {
			U1 = U1.multiply(Z2);
			S1 = S1.multiply(Z2);
		}

		ECFieldElement A = S1.add(S2);
		ECFieldElement B = U1.add(U2);

		// B == 0 means equal x values; if A is also zero the points are the same, so doubling is
		// used instead.
		if (B.isZero()) {
			if (A.isZero()) {
				return twice();
			}

			// this == to.negate(), so the sum is the point at infinity
			return curve.getInfinity();
		}

		ECFieldElement X3, L3, Z3;

		if (X2.isZero()) {
			// The other point has X == 0, so work from this point's normalized coordinates
			ECPoint normalized = normalize();
			ECFieldElement X = normalized.getXCoord();
			ECFieldElement Y1 = normalized.getYCoord();

			// The other point's stored L is its plain y because its X is zero, so this is the
			// affine chord slope (y1 + y2) / (x1 + 0).
			ECFieldElement L = Y1.add(L2).divide(X);

			// Affine sum in characteristic 2: x3 = L² + L + x1 + x2 + a, with x2 = 0.
			X3 = L.square().add(L).add(X).add(curve.getA());
			if (X3.isZero()) {
				return new F2mProjectivePoint(curve, X3, curve.getB().sqrt());
			}

			ECFieldElement Y3 = L.multiply(X.add(X3)).add(X3).add(Y1);
			// The result goes back to lambda form as L3 = y3/x3 + x3, with Z3 set to one.
			L3 = Y3.divide(X3).add(X3);
			Z3 = curve.fromBigInteger(ECConstants.ONE);
		} else {
			ECFieldElement BSq = B.square();
			ECFieldElement AU1 = A.multiply(U1);
			ECFieldElement AU2 = A.multiply(U2);

			// X3 = AU1·AU2, and zero means the sum is the (0, sqrt(b)) point.
			X3 = AU1.multiply(AU2);
			if (X3.isZero()) {
				return new F2mProjectivePoint(curve, X3, curve.getB().sqrt());
			}

			ECFieldElement ABZ2 = A.multiply(BSq);
			if (!Z2IsOne) {
				ABZ2 = ABZ2.multiply(Z2);
			}

			// squarePlusProduct computes (AU2 + B²)² + ABZ2·(L1 + Z1).
			L3 = AU2.add(BSq).squarePlusProduct(ABZ2, L1.add(Z1));

			Z3 = ABZ2;
			if (!Z1IsOne) {
				Z3 = Z3.multiply(Z1);
			}
		}

		ECFieldElement[] newZs = { Z3 };

		return new F2mProjectivePoint(curve, X3, L3, newZs);
	}

	@Override
	protected ECPoint detach() {
		// Copies the affine coordinates into a point that has no curve.
		return new F2mProjectivePoint(null, getAffineXCoord(), getAffineYCoord());
	}

	/**
	 * Compression bit: true when the lowest bits of the raw X and Y coordinates differ.
	 *
	 * @return <code>false</code> if X==0; otherwise whether the lowest bits differ
	 */
	@Override
	protected boolean getCompressionYTilde() {
		ECFieldElement X = getRawXCoord();
		if (X.isZero()) {
			return false;
		}

		ECFieldElement Y = getRawYCoord();
		return Y.testBitZero() != X.testBitZero();
	}

	@Override
	public ECFieldElement getYCoord() {
		ECFieldElement X = x, L = this.y;

		// For infinity or X == 0 the y field already holds the plain y value.
		if (isInfinity() || X.isZero()) {
			return L;
		}

		// Otherwise y is rebuilt from lambda as (L + X)·X, divided by Z unless Z is one.
		ECFieldElement Y = L.add(X).multiply(X);

		ECFieldElement Z = zs[0];
		if (!Z.isOne()) {
			Y = Y.divide(Z);
		}

		return Y;
	}

	/**
	 * The single Z coordinate of this representation.
	 */
	private ECFieldElement d0() {
		return zs[0];
	}
}
