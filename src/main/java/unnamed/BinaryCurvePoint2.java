/*
 * Supplies point arithmetic for a curve over the binary field F2m by overriding methods of the
 * library's ECPoint.AbstractF2m. Each method works on the inherited values b, c and d[0], and on
 * the other point's p(), q() and u(0), through field-element calls. No method assigns a field:
 * every result is a new BinaryCurvePoint2 from the four-argument constructor, or, in the special
 * cases each method checks first, the three-argument one, curve.z() or an existing point. The
 * methods depend on each other: P() can fall back to O() and then a(), and a() itself calls O()
 * and D().
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

/**
 * Elliptic curve points over F2m
 */
public class BinaryCurvePoint2 extends ECPoint.AbstractF2m {
    /**
     * @param c      The curve the point is located on
     * @param xCoord First coordinate of the point. Must not be {@code null}.
     * @param yCoord Second coordinate of the point. Must not be {@code null}.
     */
    BinaryCurvePoint2(
        ECCurve c,
        ECFieldElement xCoord,
        ECFieldElement yCoord) {
        super(c, xCoord, yCoord);
    }

    /**
     * Every arithmetic method below uses this form, passing a freshly built one-element array for
     * the new d[0].
     */
    BinaryCurvePoint2(
        ECCurve c,
        ECFieldElement xCoord,
        ECFieldElement yCoord,
        ECFieldElement[] zs) {
        super(c, xCoord, yCoord, zs);
    }

    /**
     * @return {@code -this}
     */
    @Override
    public ECPoint C() {
        // A new point is built only when both x() and b.l() are false; otherwise this point is
        // returned unchanged.
        if (!x()) {
            ECFieldElement x = b;
            if (!x.l()) {
                ECFieldElement y = c;
                ECFieldElement z = d[0];
                ECFieldElement[] zs = new ECFieldElement[] {z};
                // b and d[0] are kept and c is replaced by c.a(d[0]); the array is new, so the
                // result does not share this point's d array.
                return new BinaryCurvePoint2(a, x, y.a(z), zs);
            }
        }
        return this;
    }

    /**
     * Doubles this point.
     *
     * @return {@code this + this}
     */
    @Override
    public ECPoint O() {
        // A point passing x() is returned as is, and one whose b passes l() yields curve.z()
        // instead of a computed point.
        if (x()) {
            return this;
        }

        ECCurve curve = j();
        ECFieldElement b = this.b;
        if (b.l()) {
            return curve.z();
        }

        ECFieldElement pC = c;
        ECFieldElement pD = d[0];
        // bD caches d[0].k(); when it holds, aT is simply c and cT simply d[0], so one m() and one
        // r() call are skipped, and qT below skips another m().
        boolean bD = pD.k();

        ECFieldElement aT = bD ? pC : pC.m(pD);
        ECFieldElement cT = bD ? pD : pD.r();

        ECFieldElement bT = pC.r().a(aT).a(cT);

        // If bT passes l(), the result is built from bT and curve.s() through the three-argument
        // constructor, with no array.
        if (bT.l()) {
            return new BinaryCurvePoint2(curve, bT, curve.s());
        }

        ECFieldElement zT = bT.r();
        ECFieldElement qT = bD ? bT : bT.m(cT);

        // b enters the result only through c.a(b); zT becomes the new first value and qT the new
        // d[0].
        ECFieldElement aAT = pC.a(b);
        ECFieldElement pAT = aAT.r();
        ECFieldElement rT = (pAT.a(bT).a(cT)).m(pAT).a(zT);

        ECFieldElement[] pDsT = new ECFieldElement[] {qT};
        return new BinaryCurvePoint2(curve, zT, rT, pDsT);
    }

    /**
     * Doubles this point and adds another {@link Candidate}.
     *
     * @param nPoint
     * @return {@code this + this + nPoint}
     */
    @Override
    public ECPoint P(ECPoint nPoint) {
        // If this point passes x(), nPoint is the result; if nPoint passes x(), only O() of this
        // point remains.
        if (x()) {
            return nPoint;
        }
        if (nPoint.x()) {
            return O();
        }

        ECCurve curve = j();

        ECFieldElement fT = b;
        // When b passes l(), nPoint is returned without further work.
        if (fT.l()) {
            return nPoint;
        }

        ECFieldElement fAT = nPoint.p();
        ECFieldElement fBT = nPoint.u(0);

        // The formula below runs only when nPoint.p() fails l() and nPoint.u(0) passes k(); any
        // other nPoint goes through O() and then a().
        if (fAT.l() || !fBT.k()) {
            // general case: double, then add
            return O().a(nPoint);
        }

        ECFieldElement c = this.c;
        ECFieldElement d = this.d[0];

        ECFieldElement l = nPoint.q();

        ECFieldElement e = fT.r();
        ECFieldElement f = c.r();
        ECFieldElement g = d.r();

        ECFieldElement i = c.m(d);

        ECFieldElement j = (g.a(f).a(i));

        ECFieldElement k = l.m(g).a(f).o(j, e, g);

        ECFieldElement lT = fAT.m(g);

        ECFieldElement m = lT.a(j).r();

        // m and k decide the outcome: both passing l() gives nPoint.O(), only m gives curve.z(),
        // only k gives a three-argument point from k and curve.s(); otherwise the full formula
        // runs.
        if (m.l()) {
            if (k.l()) {
                return nPoint.O();
            }

            return curve.z();
        }

        if (k.l()) {
            return new BinaryCurvePoint2(curve, k, curve.s());
        }

        ECFieldElement lTT = k.r().m(lT);
        ECFieldElement n = k.m(m).m(g);
        ECFieldElement o = k.a(m).r().o(j, l.b(), n);

        return new BinaryCurvePoint2(curve, lTT, o, new ECFieldElement[] {n});

    }

    /**
     * Adds another {@link Candidate} to this, without checking if both object are on the same curve.
     *
     * @param a
     * @return {@code this + a}
     */
    @Override
    public ECPoint a(ECPoint a) {
        if (x()) {
            return a;
        }
        if (a.x()) {
            return this;
        }

        ECCurve curve = j();
        ECFieldElement x1 = this.b;
        ECFieldElement x2 = a.p();
        // When b passes l(), the result is curve.z() if the other point's p() also passes l();
        // otherwise the call is handed to a.a(this) with the operands swapped.
        if (x1.l()) {
            if (x2.l()) {
                return curve.z();
            }
            return a.a(this);
        }

        ECFieldElement l1 = this.c;
        ECFieldElement z1 = this.d[0];
        ECFieldElement l2 = a.q();
        ECFieldElement z2 = a.u(0);

        // bring both points to a common denominator
        boolean z1IsOne = z1.k();
        ECFieldElement u2;
        ECFieldElement s2;
        // The two points are scaled crosswise: each one's values are multiplied by the other's d
        // value only when that value fails k(). x1 is reassigned here, so every later use of x1
        // sees the scaled value, while l1 keeps its original.
        if (!z1IsOne) {
            u2 = x2.m(z1);
            s2 = l2.m(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }

        boolean z2IsOne = z2.k();
        ECFieldElement s1;
        if (!z2IsOne) {
            x1 = x1.m(z2);
            s1 = l1.m(z2);
        } else {
            s1 = l1;
        }

        ECFieldElement aT = s1.a(s2);
        ECFieldElement bT = x1.a(u2);

        // When bT passes l(), the result comes from O() if aT also passes l(), and is curve.z()
        // otherwise.
        if (bT.l()) {
            if (aT.l()) {
                return O();
            }
            return curve.z();
        }

        ECFieldElement x3;
        ECFieldElement l3;
        ECFieldElement z3;
        // This branch is taken when the other point's p() passes l(). It works from the D() form
        // of this point, using its s() and t(), and sets z3 from curve.o.
        if (x2.l()) {
            ECPoint normalized = D();
            ECFieldElement nx = normalized.s();
            ECFieldElement ny = normalized.t();
            ECFieldElement lambda = ny.a(l2).d(nx);

            x3 = lambda.r().a(lambda).a(nx).b();
            if (x3.l()) {
                return new BinaryCurvePoint2(curve, x3, curve.s());
            }

            l3 = lambda.m(nx.a(x3)).a(x3).a(ny).d(x3).a(x3);
            z3 = curve.o(CurveConstants.b);
        } else {
            ECFieldElement bSquared = bT.r();
            ECFieldElement au1 = aT.m(x1);
            ECFieldElement au2 = aT.m(u2);

            x3 = au1.m(au2);
            if (x3.l()) {
                return new BinaryCurvePoint2(curve, x3, curve.s());
            }

            ECFieldElement abz2 = aT.m(bSquared);
            // abz2 picks up z2 only when z2 failed k(), matching the scaling above, and z3
            // likewise picks up z1 only when z1 failed k().
            if (!z2IsOne) {
                abz2 = abz2.m(z2);
            }

            l3 = au2.a(bSquared).t(abz2, l1.a(z1));
            z3 = !z1IsOne ? abz2.m(z1) : abz2;
        }

        return new BinaryCurvePoint2(curve, x3, l3, new ECFieldElement[] {z3});
    }

    /**
     * @see Candidate#d()
     */
    @Override
    protected ECPoint d() {
        // The copy comes from g() and h() through the three-argument constructor, with a null
        // curve.
        return new BinaryCurvePoint2(null, g(), h());
    }

    /**
     * @see Candidate#i()
     */
    @Override
    protected boolean i() {
        // Returns false when p() passes l(); otherwise returns true exactly when the w() results
        // of q() and p() differ.
        ECFieldElement fX = p();
        if (fX.l()) {
            return false;
        }

        ECFieldElement fY = q();

        return fY.w() != fX.w();
    }

    /**
     * Derives the y coordinate from the stored x and lambda values.
     *
     * @return the y coordinate of this point.
     */
    @Override
    public ECFieldElement t() {
        ECFieldElement fT = b;
        ECFieldElement pY = c;

        // When x() holds or b passes l(), c is returned unchanged; otherwise the result starts
        // from c.a(b).m(b).
        if (x() || fT.l()) {
            return pY;
        }

        ECFieldElement pCD = pY.a(fT).m(fT);
        ECFieldElement pD = d[0];

        // The d(d[0]) step is skipped when d[0] passes k(), leaving c.a(b).m(b) as the result.
        if (!pD.k()) {
            pCD = pCD.d(pD);
        }

        return pCD;

    }
}
