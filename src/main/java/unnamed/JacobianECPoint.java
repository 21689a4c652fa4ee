/*
 * Implements prime-curve point arithmetic in modified Jacobian coordinates, where zs[0] holds Z
 * and zs[1] holds W = a*Z^4, the term doubling consumes and updates. getCachedW fills W lazily, so
 * points built without it still work. add and twiceJacobianModified compute on raw int[] limbs and
 * return new points. threeTimes and twicePlus double without W because the add that follows
 * recomputes W from the new Z.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

public class JacobianECPoint extends ECPoint.PrimePoint
{
	
	JacobianECPoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
	{
		super(curve, x, y);
	}
	
	JacobianECPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
	{
		super(curve, x, y, zs);
	}
	
	@Override
	public ECPoint negate()
	{
		if (isInfinity())
		{
			return this;
		}
		// Only Y changes sign, so Z and the W derived from it carry over unchanged.
		return new JacobianECPoint(getCurve(), x, y.negate(), zs);
	}
	
	@Override
	public ECPoint threeTimes()
	{
		// With Y = 0, 2P is infinity, so 3P = P.
		if (isInfinity() || y.isZero())
		{
			return this;
		}
		return twiceJacobianModified(false).add(this);
	}
	
	@Override
	public ECPoint twice()
	{
		if (isInfinity())
		{
			return this;
		}
		ECCurve curve = getCurve();
		if (y.isZero())
		{
			// A point with Y = 0 doubles to infinity.
			return curve.getInfinity();
		}
		return twiceJacobianModified(true);
	}
	
	@Override
	public ECPoint twicePlus(ECPoint b)
	{
		// Only the identical object goes to threeTimes; a value-equal b takes the general path
		// below, which still gives 2P + b.
		if (this == b)
		{
			return threeTimes();
		}
		if (isInfinity())
		{
			return b;
		}
		if (b.isInfinity())
		{
			return twice();
		}
		if (y.isZero())
		{
			return b;
		}
		return twiceJacobianModified(false).add(b);
	}
	
	/**
	 * Computes W = a * Z^4; a precomputed Z^2 may be passed in zSquared.
	 */
	protected PrimeFieldElement calculateW(PrimeFieldElement z, int[] zSquared)
	{
		PrimeFieldElement curveA = (PrimeFieldElement)getCurve().getA();
		if (z.isOne())
		{
			return curveA;
		}
		PrimeFieldElement w = new PrimeFieldElement();
		if (zSquared == null)
		{
			zSquared = w.words;
			PrimeFieldOps.square(z.words, zSquared);
		}
		PrimeFieldOps.square(zSquared, w.words);
		int[] wArr = w.words;
		PrimeFieldOps.multiply(wArr, curveA.words, wArr);
		return w;
	}
	
	protected PrimeFieldElement getCachedW()
	{
		ECFieldElement[] zs = this.zs;
		PrimeFieldElement w = (PrimeFieldElement)zs[1];
		// The result is stored back into zs[1], so later doublings of this point reuse it.
		if (w == null)
		{
			w = calculateW((PrimeFieldElement)zs[0], null);
			zs[1] = w;
		}
		return w;
	}
	
	/**
	 * Doubles this point in modified Jacobian coordinates; W is only computed when calculateW is set.
	 */
	protected JacobianECPoint twiceJacobianModified(boolean calculateW)
	{
		PrimeFieldElement X1 = (PrimeFieldElement)x;
		PrimeFieldElement Y1 = (PrimeFieldElement)y;
		PrimeFieldElement Z1 = (PrimeFieldElement)zs[0];
		PrimeFieldElement W1 = getCachedW();
		
		int[] M = NatOps.create();
		PrimeFieldOps.square(X1.words, M);
		// M = 3*X1^2 + W1; the carries returned by the two additions are passed to reduce32 for
		// the final reduction.
		PrimeFieldOps.reduce32(NatOps.addBothTo(M, M, M) + NatOps.addTo(W1.words, M), M);
		int[] _2Y1 = NatOps.create();
		PrimeFieldOps.twice(Y1.words, _2Y1);
		int[] _2Y1Squared = NatOps.create();
		PrimeFieldOps.multiply(_2Y1, Y1.words, _2Y1Squared);
		// S = 2 * (2*Y1^2) * X1 = 4*X1*Y1^2, and _8T = 2 * (2*Y1^2)^2 = 8*Y1^4. From these, X3 =
		// M^2 - 2S and Y3 = M*(S - X3) - 8*Y1^4.
		int[] S = NatOps.create();
		PrimeFieldOps.multiply(_2Y1Squared, X1.words, S);
		PrimeFieldOps.twice(S, S);
		int[] _8T = NatOps.create();
		PrimeFieldOps.square(_2Y1Squared, _8T);
		PrimeFieldOps.twice(_8T, _8T);
		
		PrimeFieldElement X3 = new PrimeFieldElement(_2Y1Squared);
		PrimeFieldOps.square(M, X3.words);
		int[] X3_pos = X3.words;
		PrimeFieldOps.subtract(X3_pos, S, X3_pos);
		PrimeFieldOps.subtract(X3_pos, S, X3_pos);
		
		PrimeFieldElement Y3 = new PrimeFieldElement(S);
		PrimeFieldOps.subtract(S, X3.words, Y3.words);
		int[] Y3_pos = Y3.words;
		PrimeFieldOps.multiply(Y3_pos, M, Y3_pos);
		PrimeFieldOps.subtract(Y3_pos, _8T, Y3_pos);
		
		PrimeFieldElement Z3 = new PrimeFieldElement(_2Y1);
		if (!NatOps.isOne(Z1.words))
		{
			int[] Z3_pos = Z3.words;
			PrimeFieldOps.multiply(Z3_pos, Z1.words, Z3_pos);
		}
		
		PrimeFieldElement W3;
		// W3 = 2 * 8*Y1^4 * W1 = 16*Y1^4*W1, which equals a*Z3^4 because Z3^4 = 16*Y1^4*Z1^4.
		// Callers that add right away pass false and leave W3 null for getCachedW to fill.
		if (calculateW)
		{
			W3 = new PrimeFieldElement(_8T);
			int[] W3_pos = W3.words;
			PrimeFieldOps.multiply(W3_pos, W1.words, W3_pos);
			PrimeFieldOps.twice(W3_pos, W3_pos);
		}
		else
		{
			W3 = null;
		}
		return new JacobianECPoint(getCurve(), X3, Y3, new ECFieldElement[]{Z3, W3});
	}
	
	@Override
	public ECPoint add(ECPoint b)
	{
		if (isInfinity())
		{
			return b;
		}
		if (b.isInfinity())
		{
			return this;
		}
		if (this == b)
		{
			return twice();
		}
		ECCurve curve = getCurve();
		PrimeFieldElement X1 = (PrimeFieldElement)x, Y1 = (PrimeFieldElement)y;
		PrimeFieldElement Z1 = (PrimeFieldElement)zs[0];
		PrimeFieldElement X2 = (PrimeFieldElement)b.getRawXCoord(), Y2 = (PrimeFieldElement)b.getRawYCoord();
		PrimeFieldElement Z2 = (PrimeFieldElement)b.getCoordinate(0);
		
		int[] tt1 = NatOps.createExt();
		int[] t2 = NatOps.create();
		int[] t3 = NatOps.create();
		int[] t4 = NatOps.create();
		
		boolean Z1IsOne = Z1.isOne();
		int[] U2_pos, S2_pos;
		// With Z1 = 1, U2 = X2*Z1^2 and S2 = Y2*Z1^3 reduce to X2 and Y2; the Z2 branch below does
		// the same for U1 and S1.
		if (Z1IsOne)
		{
			U2_pos = X2.words;
			S2_pos = Y2.words;
		}
		else
		{
			PrimeFieldOps.square(Z1.words, t3);
			PrimeFieldOps.multiply(t3, X2.words, t2);
			PrimeFieldOps.multiply(t3, Z1.words, t3);
			PrimeFieldOps.multiply(t3, Y2.words, t3);
			U2_pos = t2;
			S2_pos = t3;
		}
		
		boolean Z2IsOne = Z2.isOne();
		int[] U1_pos, S1_pos;
		if (Z2IsOne)
		{
			U1_pos = X1.words;
			S1_pos = Y1.words;
		}
		else
		{
			PrimeFieldOps.square(Z2.words, t4);
			PrimeFieldOps.multiply(t4, X1.words, tt1);
			PrimeFieldOps.multiply(t4, Z2.words, t4);
			PrimeFieldOps.multiply(t4, Y1.words, t4);
			U1_pos = tt1;
			S1_pos = t4;
		}
		
		int[] H = NatOps.create();
		PrimeFieldOps.subtract(U1_pos, U2_pos, H);
		// R reuses t2, which may hold U2, but H has already consumed U2.
		int[] R = t2;
		PrimeFieldOps.subtract(S1_pos, S2_pos, R);
		
		// H = 0 means equal x. Then R = 0 means the same point, which is doubled, while R != 0
		// means b = -this, whose sum is infinity.
		if (NatOps.isZero(H))
		{
			if (NatOps.isZero(R))
			{
				return twice();
			}
			return curve.getInfinity();
		}
		
		int[] HSquared = NatOps.create();
		PrimeFieldOps.square(H, HSquared);
		int[] G = NatOps.create();
		PrimeFieldOps.multiply(HSquared, H, G);
		int[] V = t3;
		// V = H^2 * U1 is taken before tt1 is overwritten by S1 * (-H^3), because U1 lives in tt1
		// when Z2 is not one.
		PrimeFieldOps.multiply(HSquared, U1_pos, V);
		PrimeFieldOps.negate(G, G);
		NatOps.mul(S1_pos, G, tt1);
		// G now becomes 2V - H^3, with reduce32 folding the returned carry, and then X3 = R^2 - G.
		PrimeFieldOps.reduce32(NatOps.addBothTo(V, V, G), G);
		
		PrimeFieldElement X3 = new PrimeFieldElement(t4);
		PrimeFieldOps.square(R, X3.words);
		int[] X3_pos = X3.words;
		PrimeFieldOps.subtract(X3_pos, G, X3_pos);
		
		PrimeFieldElement Y3 = new PrimeFieldElement(G);
		PrimeFieldOps.subtract(V, X3.words, Y3.words);
		// Y3 = R * (V - X3) - S1*H^3, accumulated in the wide tt1 and reduced once.
		PrimeFieldOps.multiplyAddToExt(Y3.words, R, tt1);
		PrimeFieldOps.reduce(tt1, Y3.words);
		
		PrimeFieldElement Z3 = new PrimeFieldElement(H);
		// Z3 = H * Z1 * Z2, skipping each factor that is one.
		if (!Z1IsOne)
		{
			int[] Z3_pos = Z3.words;
			PrimeFieldOps.multiply(Z3_pos, Z1.words, Z3_pos);
		}
		if (!Z2IsOne)
		{
			int[] Z3_pos = Z3.words;
			PrimeFieldOps.multiply(Z3_pos, Z2.words, Z3_pos);
		}
		
		// When both inputs had Z == 1, Z3 == H and HSquared can be reused for W3.
		ECFieldElement[] zs = {Z3, calculateW(Z3, !Z1IsOne || !Z2IsOne ? null : HSquared)};
		return new JacobianECPoint(curve, X3, Y3, zs);
	}
	
	@Override
	protected ECPoint createPoint()
	{
		return new JacobianECPoint(null, getAffineXCoord(), getAffineYCoord());
	}
	
	@Override
	public ECFieldElement getCoordinate(int index)
	{
		// Index 1 is W, computed on demand, so a point created with a null W still reports it.
		if (index == 1)
		{
			return getCachedW();
		}
		return super.getCoordinate(index);
	}
}
