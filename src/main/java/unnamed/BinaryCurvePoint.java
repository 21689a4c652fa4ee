package unnamed;

/**
 * Elliptic curve points over F2m in lambda-projective coordinates.
 */
public class BinaryCurvePoint extends ECPoint2.BinaryFieldPoint
{
	BinaryCurvePoint(final CurveField curve, final FieldElement x, final FieldElement y)
	{
		super(curve, x, y);
	}

	BinaryCurvePoint(final CurveField curve, final FieldElement x, final FieldElement y, final FieldElement[] zs)
	{
		super(curve, x, y, zs);
	}

	@Override
	public ECPoint2 negate()
	{
		// In lambda coordinates the negative is (X, L + Z, Z). The point with x = 0 is its own
		// negative.
		if (this.isInfinity() || (super.x.isZero()))
			return this;

		final FieldElement X = super.x;
		final FieldElement L = super.y;
		final FieldElement Z = super.zs[0];
		return new BinaryCurvePoint(super.curve, X, L.add(Z), new FieldElement[]{Z});
	}

	@Override
	public ECPoint2 twice()
	{
		if (this.isInfinity())
			return this;

		final CurveField curve = super.getCurve();
		final FieldElement X1 = super.x;
		if (X1.isZero())
		{
			// Twice identity element (point at infinity) is identity
			return curve.getInfinity();
		}

		final FieldElement L1 = super.y;
		final FieldElement Z1 = super.zs[0];

		// When Z1 is one, the products with Z1 are skipped.
		final boolean k = Z1.isOne();
		final FieldElement L1Z1 = k ? L1 : L1.multiply(Z1);
		final FieldElement Z1Sq = k ? Z1 : Z1.square();
		final FieldElement T = L1.square().add(L1Z1).add(Z1Sq);
		// T = 0 gives X3 = 0. The only point with x = 0 has y = sqrt(b), so it is built directly
		// in affine form.
		if (T.isZero())
		{
			return new BinaryCurvePoint(curve, T, curve.getB().sqrt());
		}

		final FieldElement X3 = T.square();
		final FieldElement Z3 = k ? T : T.multiply(Z1Sq);
		final FieldElement L3 = (!k ? X1.multiply(Z1) : X1).squarePlusProduct(T, L1Z1).add(X3).add(Z3);

		return new BinaryCurvePoint(curve, X3, L3, new FieldElement[]{Z3});
	}

	@Override
	public ECPoint2 twicePlus(final ECPoint2 b)
	{
		if (this.isInfinity())
		{
			return b;
		}

		if (b.isInfinity())
		{
			return twice();
		}

		final CurveField curve = super.getCurve();
		final FieldElement X1 = super.x;
		if (X1.isZero())
		{
			return b;
		}

		final FieldElement X2 = b.getRawXCoord();
		final FieldElement Z2 = b.getZCoord(0);

		// The fast path needs b to be affine with a nonzero x. Every other case falls back to
		// twice().add(b).
		if (!X2.isZero() && Z2.isOne())
		{
			final FieldElement L1 = super.y;
			final FieldElement Z1 = super.zs[0];

			final FieldElement L2 = b.getRawYCoord();

			final FieldElement X1Sq = X1.square();
			final FieldElement L1Sq = L1.square();
			final FieldElement Z1Sq = Z1.square();
			final FieldElement L1Z1 = L1.multiply(Z1);

			final FieldElement T = Z1Sq.add(L1Sq).add(L1Z1);
			final FieldElement A = L2.multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
			final FieldElement X2Z1Sq = X2.multiply(Z1Sq);
			final FieldElement B = X2Z1Sq.add(T).square();

			// B = 0 means 2*this has the same x as b. If A is also zero they are equal, giving 2b;
			// otherwise they are negatives, giving infinity.
			if (B.isZero())
			{
				if (A.isZero())
				{
					return b.twice();
				}
				return curve.getInfinity();
			}

			if (A.isZero())
			{
				return new BinaryCurvePoint(curve, A, curve.getB().sqrt());
			}

			final FieldElement X3 = A.square().multiply(X2Z1Sq);
			final FieldElement Z3 = A.multiply(B).multiply(Z1Sq);
			final FieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2.addOne(), Z3);

			return new BinaryCurvePoint(curve, X3, L3, new FieldElement[]{Z3});
		}

		return twice().add(b);
	}

	@Override
	public ECPoint2 add(final ECPoint2 b)
	{
		if (this.isInfinity())
			return b;

		if (b.isInfinity())
			return this;

		final CurveField curve = super.getCurve();
		FieldElement X1 = super.x;
		final FieldElement X2 = b.getRawXCoord();

		// Only one curve point has x = 0, so two such points sum to infinity. Otherwise the
		// operands are swapped so the x = 0 branch below handles it.
		if (X1.isZero())
		{
			if (X2.isZero())
			{
				return curve.getInfinity();
			}

			return b.add(this);
		}

		final FieldElement L1 = super.y;
		final FieldElement Z1 = super.zs[0];

		final FieldElement L2 = b.getRawYCoord();
		final FieldElement Z2 = b.getZCoord(0);

		// The flags e and f let the code skip the Z scaling for affine operands.
		final boolean e = Z1.isOne();
		FieldElement u2, s2;
		if (!e)
		{
			u2 = X2.multiply(Z1);
			s2 = L2.multiply(Z1);
		}
		else
		{
			u2 = X2;
			s2 = L2;
		}

		final boolean f = Z2.isOne();
		FieldElement s1;
		if (!f)
		{
			X1 = X1.multiply(Z2);
			s1 = L1.multiply(Z2);
		}
		else
		{
			s1 = L1;
		}

		final FieldElement A = s1.add(s2);
		final FieldElement B = X1.add(u2);

		// Equal x with equal lambda means the points are equal, so double. Equal x alone means
		// they are negatives.
		if (B.isZero())
		{
			if (A.isZero())
			{
				return twice();
			}

			return curve.getInfinity();
		}

		FieldElement X3, L3, Z3;
		if (X2.isZero())
		{
			// Second operand has x = 0: compute from the affine form of this point
			final ECPoint2 p = normalize();
			final FieldElement pX = p.getXCoord();
			final FieldElement pY = p.getYCoord();
			final FieldElement lambda = pY.add(L2).divide(pX);

			X3 = lambda.square().add(lambda).add(pX).addOne();
			if (X3.isZero())
			{
				return new BinaryCurvePoint(curve, X3, curve.getB().sqrt());
			}

			L3 = lambda.multiply(pX.add(X3)).add(X3).add(pY).divide(X3).add(X3);
			// The result here is computed in affine form, so Z3 = 1.
			Z3 = curve.fromBigInteger(GfConstants.ONE);
		}
		else
		{
			final FieldElement BSq = B.square();
			final FieldElement AU1 = A.multiply(X1);
			final FieldElement AU2 = A.multiply(u2);

			X3 = AU1.multiply(AU2);
			// X3 = 0 means the result is the unique point with y = sqrt(b).
			if (X3.isZero())
			{
				return new BinaryCurvePoint(curve, X3, curve.getB().sqrt());
			}

			FieldElement ABSq = A.multiply(BSq);
			if (!f)
			{
				ABSq = ABSq.multiply(Z2);
			}

			L3 = AU2.add(BSq).squarePlusProduct(ABSq, L1.add(Z1));
			Z3 = !e ? ABSq.multiply(Z1) : ABSq;
		}

		return new BinaryCurvePoint(curve, X3, L3, new FieldElement[]{Z3});
	}

	@Override
	protected ECPoint2 detach()
	{
		// The detached copy has no curve and holds affine coordinates.
		return new BinaryCurvePoint(null, getAffineXCoord(), getAffineYCoord());
	}

	@Override
	protected boolean getCompressionYTilde()
	{
		final FieldElement X = getRawXCoord();
		// Always false when x = 0. Otherwise true when the low bits of L and X differ.
		return !X.isZero() && (getRawYCoord().testBitZero() != X.testBitZero());
	}

	@Override
	public FieldElement getYCoord()
	{
		final FieldElement X = super.x;
		final FieldElement L = super.y;
		// For infinity or x = 0 the stored second coordinate is returned unconverted.
		if (this.isInfinity() || X.isZero())
		{
			return L;
		}

		// y = (L + X) * X, scaled by Z when not normalized
		FieldElement Y = L.add(X).multiply(X);

		final FieldElement Z = super.zs[0];
		if (!Z.isOne())
		{
			Y = Y.divide(Z);
		}
		return Y;
	}
}
