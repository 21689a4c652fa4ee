package unnamed;

/**
 * Point on a binary field curve in projective coordinates; the y field holds the lambda coordinate.
 */
public class F2mProjectivePoint extends Candidate.AbstractF2mPoint {
	F2mProjectivePoint(CurveField curve, FieldElement x, FieldElement y) {
		super(curve, x, y);
	}

	F2mProjectivePoint(CurveField curve, FieldElement x, FieldElement y, FieldElement[] zs) {
		super(curve, x, y, zs);
	}

	/**
	 * Negation in lambda form keeps X and Z and adds Z to L. Infinity and the X == 0 point are
	 * their own negatives.
	 */
	@Override
	public Candidate negate() {
		if (isInfinity() || x.isZero()) {
			return this;
		}

		FieldElement X = x, L = this.y;
		FieldElement Z = zs[0];

		FieldElement[] newZs = { Z };

		return new F2mProjectivePoint(curve, X, L.add(Z), newZs);
	}

	@Override
	public Candidate twice() {
		if (isInfinity()) {
			return this;
		}

		CurveField curve = getCurve();

		FieldElement X1 = x;
		if (X1.isZero()) {
			// A point with X == 0 is its own additive inverse
			return curve.getInfinity();
		}
		FieldElement L1 = this.y;
		FieldElement Z1 = d0();

		// When Z1 is one, the multiplications by Z1 are skipped with the same result.
		boolean Z1IsOne = Z1.isOne();

		FieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
		FieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
		FieldElement A = curve.getA();
		FieldElement aZ1Sq = Z1IsOne ? A : A.multiply(Z1Sq);
		FieldElement T = L1.square().add(L1Z1).add(aZ1Sq);

		// T == 0 means the double has X == 0; that point is stored as (0, sqrt(b)) without an
		// explicit Z.
		if (T.isZero()) {
			return new F2mProjectivePoint(curve, T, curve.getB().sqrt());
		}

		FieldElement X3 = T.square();
		FieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Sq);

		FieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
		FieldElement L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

		FieldElement[] newZs = { Z3 };

		return new F2mProjectivePoint(curve, X3, L3, newZs);
	}

	/**
	 * Computes 2·this + to in one pass.
	 */
	@Override
	public Candidate twicePlus(Candidate to) {
		if (isInfinity()) {
			return to;
		}
		if (to.isInfinity()) {
			return twice();
		}

		CurveField curve = getCurve();
		FieldElement X1 = x;
		if (X1.isZero()) {
			return to;
		}

		FieldElement X2 = to.getRawXCoord();
		FieldElement Z2 = to.getZCoord(0);

		// The combined formula needs the other point affine (Z == 1) with X != 0; otherwise it
		// doubles, then adds.
		if ((X2.isZero()) || (!Z2.isOne())) {
			return twice().add(to);
		}

		FieldElement L1 = this.y;
		FieldElement Z1 = d0();
		FieldElement L2 = to.getRawYCoord();

		FieldElement X1Sq = X1.square();
		FieldElement L1Sq = L1.square();
		FieldElement Z1Sq = Z1.square();
		FieldElement L1Z1 = L1.multiply(Z1);
		FieldElement T = curve.getA().multiply(Z1Sq).add(L1Sq).add(L1Z1);
		FieldElement L2plus1 = L2.addOne();
		FieldElement A = curve.getA().add(L2plus1).multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
		FieldElement X2Z1Sq = X2.multiply(Z1Sq);
		FieldElement B = X2Z1Sq.add(T).square();

		// B == 0 means 2·this and to share X, so they are either equal or opposite, and A tells
		// which.
		if (B.isZero()) {
			if (A.isZero()) {
				// this == to, so return twice to
				return to.twice();
			}
			// this is the additive inverse of to
			return curve.getInfinity();
		}

		// A == 0 yields the X == 0 point, stored as (0, sqrt(b)).
		if (A.isZero()) {
			return new F2mProjectivePoint(curve, A, curve.getB().sqrt());
		}

		FieldElement X3 = A.square().multiply(X2Z1Sq);
		FieldElement Z3 = A.multiply(B).multiply(Z1Sq);
		FieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);

		FieldElement[] newZs = { Z3 };

		return new F2mProjectivePoint(curve, X3, L3, newZs);
	}

	@Override
	public Candidate add(Candidate to) {
		if (isInfinity()) {
			return to;
		}
		if (to.isInfinity()) {
			return this;
		}

		CurveField curve = getCurve();
		FieldElement X1 = x;
		FieldElement X2 = to.getRawXCoord();

		// The formulas below need X1 != 0, so the operands swap. Two X == 0 points are the same
		// self-inverse point, so they sum to infinity.
		if (X1.isZero()) {
			if (X2.isZero()) {
				return curve.getInfinity();
			}
			return to.add(this);
		}

		FieldElement L1 = this.y, Z1 = d0();
		FieldElement L2 = to.getRawYCoord(), Z2 = to.getZCoord(0);

		// Each point is scaled by the other's Z so both share a denominator; a unit Z skips the
		// work.
		boolean Z1IsOne = Z1.isOne();
		FieldElement U2 = X2, S2 = L2;
		if (!Z1IsOne) {
			U2 = U2.multiply(Z1);
			S2 = S2.multiply(Z1);
		}

		boolean Z2IsOne = Z2.isOne();
		FieldElement U1 = X1, S1 = L1;
		if (!Z2IsOne) {
			U1 = U1.multiply(Z2);
			S1 = S1.multiply(Z2);
		}

		FieldElement A = S1.add(S2);
		FieldElement B = U1.add(U2);

		if (B.isZero()) {
			if (A.isZero()) {
				return twice();
			}

			// this == to.negate(), so the sum is the point at infinity
			return curve.getInfinity();
		}

		FieldElement X3, L3, Z3;

		if (X2.isZero()) {
			// The other point has X == 0, so work from this point's normalized coordinates
			Candidate normalized = normalize();
			FieldElement X = normalized.getXCoord();
			FieldElement Y1 = normalized.getYCoord();

			FieldElement L = Y1.add(L2).divide(X);

			X3 = L.square().add(L).add(X).add(curve.getA());
			if (X3.isZero()) {
				return new F2mProjectivePoint(curve, X3, curve.getB().sqrt());
			}

			FieldElement Y3 = L.multiply(X.add(X3)).add(X3).add(Y1);
			L3 = Y3.divide(X3).add(X3);
			// Z3 is one because this branch works in affine coordinates.
			Z3 = curve.fromBigInteger(GfConstants.ONE);
		} else {
			FieldElement BSq = B.square();
			FieldElement AU1 = A.multiply(U1);
			FieldElement AU2 = A.multiply(U2);

			X3 = AU1.multiply(AU2);
			if (X3.isZero()) {
				return new F2mProjectivePoint(curve, X3, curve.getB().sqrt());
			}

			FieldElement ABZ2 = A.multiply(BSq);
			if (!Z2IsOne) {
				ABZ2 = ABZ2.multiply(Z2);
			}

			L3 = AU2.add(BSq).squarePlusProduct(ABZ2, L1.add(Z1));

			Z3 = ABZ2;
			if (!Z1IsOne) {
				Z3 = Z3.multiply(Z1);
			}
		}

		FieldElement[] newZs = { Z3 };

		return new F2mProjectivePoint(curve, X3, L3, newZs);
	}

	/**
	 * The detached copy holds affine coordinates and no curve.
	 */
	@Override
	protected Candidate detach() {
		return new F2mProjectivePoint(null, getAffineXCoord(), getAffineYCoord());
	}

	/**
	 * Compression bit: true when the lowest bits of the raw X and Y coordinates differ.
	 *
	 * @return <code>false</code> if X==0; otherwise whether the lowest bits differ
	 */
	@Override
	protected boolean getCompressionYTilde() {
		FieldElement X = getRawXCoord();
		if (X.isZero()) {
			return false;
		}

		FieldElement Y = getRawYCoord();
		return Y.testBitZero() != X.testBitZero();
	}

	/**
	 * Converts lambda to affine y as Y = (L + X)·X / Z. For example, Z = 1, X = 1 and L = 0 give Y
	 * = 1. When X == 0, L already holds y.
	 */
	@Override
	public FieldElement getYCoord() {
		FieldElement X = x, L = this.y;

		if (isInfinity() || X.isZero()) {
			return L;
		}

		FieldElement Y = L.add(X).multiply(X);

		FieldElement Z = zs[0];
		if (!Z.isOne()) {
			Y = Y.divide(Z);
		}

		return Y;
	}

	/**
	 * Shorthand for the single Z coordinate.
	 */
	private FieldElement d0() {
		return zs[0];
	}
}
