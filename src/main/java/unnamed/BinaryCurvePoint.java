/*
 * Holds binary-field curve points as (X, L, Z) and overrides negation, doubling, addition, the
 * combined double-and-add, detaching and y-coordinate recovery for that form. A point with X equal
 * to zero is handled apart in every operation. It is self-inverse, doubles to infinity, and is
 * built as (0, sqrt(b)) whenever a result's X comes out zero. Results are new instances holding Z
 * in a one-element array.
 */
package unnamed;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECFieldElement;

/**
 * Elliptic curve points over F2m in lambda-projective coordinates.
 */
public class BinaryCurvePoint extends ECPoint.BinaryFieldPoint
{
	BinaryCurvePoint(final ECCurve curve, final ECFieldElement x, final ECFieldElement y)
	{
		super(curve, x, y);
	}

	BinaryCurvePoint(final ECCurve curve, final ECFieldElement x, final ECFieldElement y, final ECFieldElement[] zs)
	{
		super(curve, x, y, zs);
	}

	@Override
	public ECPoint negate()
	{
		// Infinity and the X-zero point are their own negatives. Otherwise only L changes,
		// becoming L + Z.
		if (this.isInfinity() || (super.x.isZero()))
			return this;

		final ECFieldElement X = super.x;
		final ECFieldElement L = super.y;
		final ECFieldElement Z = super.zs[0];
		return new BinaryCurvePoint(super.curve, X, L.add(Z), new ECFieldElement[]{Z});
	}

	@Override
	public ECPoint twice()
	{
		if (this.isInfinity())
			return this;

		final ECCurve curve = super.getCurve();
		final ECFieldElement X1 = super.x;
		if (X1.isZero())
		{
			// Twice identity element (point at infinity) is identity
			return curve.getInfinity();
		}

		final ECFieldElement L1 = super.y;
		final ECFieldElement Z1 = super.zs[0];

		// When Z1 is one, the products and squares with Z1 are skipped, and the affine shortcut
		// gives the same values.
		final boolean k = Z1.isOne();
		final ECFieldElement L1Z1 = k ? L1 : L1.multiply(Z1);
		final ECFieldElement Z1Sq = k ? Z1 : Z1.square();
		final ECFieldElement T = L1.square().add(L1Z1).add(Z1Sq);
		// A zero T means the doubled point has x zero, which is returned as the fixed (0, sqrt(b))
		// point.
		if (T.isZero())
		{
			return new BinaryCurvePoint(curve, T, curve.getB().sqrt());
		}

		final ECFieldElement X3 = T.square();
		final ECFieldElement Z3 = k ? T : T.multiply(Z1Sq);
		final ECFieldElement L3 = (!k ? X1.multiply(Z1) : X1).squarePlusProduct(T, L1Z1).add(X3).add(Z3);

		return new BinaryCurvePoint(curve, X3, L3, new ECFieldElement[]{Z3});
	}

	@Override
	public ECPoint twicePlus(final ECPoint b)
	{
		if (this.isInfinity())
		{
			return b;
		}

		if (b.isInfinity())
		{
			return twice();
		}

		final ECCurve curve = super.getCurve();
		final ECFieldElement X1 = super.x;
		if (X1.isZero())
		{
			return b;
		}

		final ECFieldElement X2 = b.getRawXCoord();
		final ECFieldElement Z2 = b.getZCoord(0);

		// The fused formula only applies when b is affine (Z2 one) with nonzero X. Every other
		// case falls back to twice().add(b) at the end.
		if (!X2.isZero() && Z2.isOne())
		{
			final ECFieldElement L1 = super.y;
			final ECFieldElement Z1 = super.zs[0];

			final ECFieldElement L2 = b.getRawYCoord();

			final ECFieldElement X1Sq = X1.square();
			final ECFieldElement L1Sq = L1.square();
			final ECFieldElement Z1Sq = Z1.square();
			final ECFieldElement L1Z1 = L1.multiply(Z1);

			final ECFieldElement T = Z1Sq.add(L1Sq).add(L1Z1);
			final ECFieldElement A = L2.multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
			final ECFieldElement X2Z1Sq = X2.multiply(Z1Sq);
			final ECFieldElement B = X2Z1Sq.add(T).square();

			// A zero B means 2P and b share an x-coordinate. If A is also zero they are equal, so
			// the result is b doubled; otherwise they are inverses and the sum is infinity.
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

			final ECFieldElement X3 = A.square().multiply(X2Z1Sq);
			final ECFieldElement Z3 = A.multiply(B).multiply(Z1Sq);
			final ECFieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2.addOne(), Z3);

			return new BinaryCurvePoint(curve, X3, L3, new ECFieldElement[]{Z3});
		}

		return twice().add(b);
	}

	@Override
	public ECPoint add(final ECPoint b)
	{
		if (this.isInfinity())
			return b;

		if (b.isInfinity())
			return this;

		final ECCurve curve = super.getCurve();
		ECFieldElement X1 = super.x;
		final ECFieldElement X2 = b.getRawXCoord();

		// When this point has X zero, the operands are swapped so the X2-zero branch below handles
		// it. Two X-zero points cancel to infinity.
		if (X1.isZero())
		{
			if (X2.isZero())
			{
				return curve.getInfinity();
			}

			return b.add(this);
		}

		final ECFieldElement L1 = super.y;
		final ECFieldElement Z1 = super.zs[0];

		final ECFieldElement L2 = b.getRawYCoord();
		final ECFieldElement Z2 = b.getZCoord(0);

		// u2 and s2 hold b's coordinates scaled by Z1, and X1 and s1 hold this point's scaled by
		// Z2, so both sides share a denominator before they are compared.
		final boolean e = Z1.isOne();
		ECFieldElement u2, s2;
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
		ECFieldElement s1;
		if (!f)
		{
			X1 = X1.multiply(Z2);
			s1 = L1.multiply(Z2);
		}
		else
		{
			s1 = L1;
		}

		final ECFieldElement A = s1.add(s2);
		final ECFieldElement B = X1.add(u2);

		// Equal scaled x with equal scaled L means the points are the same, so the result is a
		// doubling. Equal x with differing L means they are inverses.
		if (B.isZero())
		{
			if (A.isZero())
			{
				return twice();
			}

			return curve.getInfinity();
		}

		ECFieldElement X3, L3, Z3;
		// With b at X zero, its raw L is used as its y. The sum is then computed in affine form
		// from the normalized copy of this point, giving Z3 equal to one.
		if (X2.isZero())
		{
			// Second operand has x = 0: compute from the affine form of this point
			final ECPoint p = normalize();
			final ECFieldElement pX = p.getXCoord();
			final ECFieldElement pY = p.getYCoord();
			final ECFieldElement lambda = pY.add(L2).divide(pX);

			X3 = lambda.square().add(lambda).add(pX).addOne();
			if (X3.isZero())
			{
				return new BinaryCurvePoint(curve, X3, curve.getB().sqrt());
			}

			L3 = lambda.multiply(pX.add(X3)).add(X3).add(pY).divide(X3).add(X3);
			Z3 = curve.fromBigInteger(ECConstants.ONE);
		}
		else
		{
			final ECFieldElement BSq = B.square();
			final ECFieldElement AU1 = A.multiply(X1);
			final ECFieldElement AU2 = A.multiply(u2);

			X3 = AU1.multiply(AU2);
			if (X3.isZero())
			{
				return new BinaryCurvePoint(curve, X3, curve.getB().sqrt());
			}

			ECFieldElement ABSq = A.multiply(BSq);
			if (!f)
			{
				ABSq = ABSq.multiply(Z2);
			}

			L3 = AU2.add(BSq).squarePlusProduct(ABSq, L1.add(Z1));
			Z3 = !e ? ABSq.multiply(Z1) : ABSq;
		}

		return new BinaryCurvePoint(curve, X3, L3, new ECFieldElement[]{Z3});
	}

	@Override
	protected ECPoint detach()
	{
		// The copy is affine and has no curve attached.
		return new BinaryCurvePoint(null, getAffineXCoord(), getAffineYCoord());
	}

	@Override
	protected boolean getCompressionYTilde()
	{
		final ECFieldElement X = getRawXCoord();
		// Returns false for X zero. Otherwise it compares the lowest bits of raw L and raw X.
		return !X.isZero() && (getRawYCoord().testBitZero() != X.testBitZero());
	}

	@Override
	public ECFieldElement getYCoord()
	{
		final ECFieldElement X = super.x;
		final ECFieldElement L = super.y;
		// For infinity and the X-zero point, L already holds y and is returned as stored.
		if (this.isInfinity() || X.isZero())
		{
			return L;
		}

		// y = (L + X) * X, scaled by Z when not normalized
		ECFieldElement Y = L.add(X).multiply(X);

		final ECFieldElement Z = super.zs[0];
		if (!Z.isOne())
		{
			Y = Y.divide(Z);
		}
		return Y;
	}
}
