/*
 * Elliptic curve point that stores x, y and one z coordinate. It overrides the library's point
 * arithmetic with fixed-size SecP192R1 field routines working on int arrays. O and a compute their
 * results in Nat192 scratch arrays and wrap the final arrays in new field elements. M and P are
 * built by composing O and a, C returns a point with a changed y, and d returns a coordinate copy
 * with no curve.
 */
package unnamed;

import org.bouncycastle.math.raw.Nat;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.raw.Nat192;

import org.bouncycastle.math.ec.custom.sec.SecP192R1FieldElement;

import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;

public class ProjectivePoint
    extends ECPoint.AbstractFp
{
    /**
     * Package-private, so only code in this package creates these points directly.
     */
    ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint C()
    {
        if (x())
        {
            return this;
        }

        // Keeps x and the z array and replaces y with c.p(); when x() holds, this point is
        // returned unchanged.
        return new ProjectivePoint(a, b, c.p(), d);
    }

    @Override
    public ECPoint M()
    {
        if (x() || c.l())
        {
            return this;
        }

        // Applies O to this point, then a with the original point as argument; x() or c.l()
        // short-circuits to this.
        return O().a(this);
    }

    @Override
    public ECPoint O()
    {
        if (x())
        {
            return this;
        }

        ECCurve curve = j();
        // The casts expect SecP192R1FieldElement coordinates; a point built from other element
        // types fails here with ClassCastException.
        SecP192R1FieldElement Y1 = (SecP192R1FieldElement)c;
        if (Y1.l())
        {
            return curve.z();
        }

        SecP192R1FieldElement X1 = (SecP192R1FieldElement)b;
        SecP192R1FieldElement Z1 = (SecP192R1FieldElement)d[0];

        int[] t1 = Nat192.j();
        int[] t2 = Nat192.j();
        int[] t3 = Nat192.j();
        int[] t4 = Nat192.j();

        SecP192R1Field.p(Y1.g, t3);

        SecP192R1Field.p(t3, t4);

        // When Z1.k() holds, Z1's own array stands in for Z1Sq and the p step is skipped; it is
        // only read afterwards, so Z1 itself is never written.
        boolean Z1IsOne = Z1.k();
        int[] Z1Sq;
        if (Z1IsOne)
        {
            Z1Sq = Z1.g;
        }
        else
        {
            Z1Sq = t2;
            SecP192R1Field.p(Z1.g, Z1Sq);
        }

        SecP192R1Field.s(X1.g, Z1Sq, t1);

        SecP192R1Field.a(X1.g, Z1Sq, t2);
        SecP192R1Field.i(t2, t1, t2);

        SecP192R1Field.o(Nat192.b(t2, t2, t2), t2);

        SecP192R1Field.i(t3, X1.g, t3);

        SecP192R1Field.o(Nat.H0(6, t3, 2, 0), t3);

        SecP192R1Field.o(Nat.K0(6, t4, 3, 0, t1), t1);

        // X3 takes over t4 as its storage, Y3 later takes t3 and Z3 takes t2, so t5 to t8 alias
        // the result arrays and writes through them change the result directly.
        SecP192R1FieldElement X3 = new SecP192R1FieldElement(t4);
        SecP192R1Field.p(t2, X3.g);

        int[] t5 = X3.g;
        SecP192R1Field.s(t5, t3, t5);

        int[] t6 = X3.g;
        SecP192R1Field.s(t6, t3, t6);

        SecP192R1FieldElement Y3 = new SecP192R1FieldElement(t3);
        SecP192R1Field.s(t3, X3.g, Y3.g);

        int[] t7 = Y3.g;
        SecP192R1Field.i(t7, t2, t7);

        int[] t8 = Y3.g;
        SecP192R1Field.s(t8, t1, t8);

        SecP192R1FieldElement Z3 = new SecP192R1FieldElement(t2);
        // Z3 is computed from Y1 and combined with Z1 through i only when Z1.k() is false.
        SecP192R1Field.u(Y1.g, Z3.g);
        if (!Z1IsOne)
        {
            int[] t9 = Z3.g;
            SecP192R1Field.i(t9, Z1.g, t9);
        }

        return new ProjectivePoint(curve, X3, Y3, new ECFieldElement[]{ Z3 });
    }

    @Override
    public ECPoint P(ECPoint b)
    {
        // The same object goes to M; otherwise x() on this returns b, x() on b returns O() of this
        // point, and c.l() returns b, before falling back to O().a(b).
        if (this == b)
        {
            return M();
        }
        if (x())
        {
            return b;
        }
        if (b.x())
        {
            return O();
        }

        if (c.l())
        {
            return b;
        }

        return O().a(b);
    }

    @Override
    public ECPoint a(ECPoint b)
    {
        if (x())
        {
            return b;
        }
        if (b.x())
        {
            return this;
        }
        if (this == b)
        {
            return O();
        }

        ECCurve curve = j();

        SecP192R1FieldElement X1 = (SecP192R1FieldElement)this.b;
        SecP192R1FieldElement Y1 = (SecP192R1FieldElement)c;

        // The other point's coordinates are read through s(), t() and u(0) and cast the same way,
        // so both points must use SecP192R1 elements.
        SecP192R1FieldElement X2 = (SecP192R1FieldElement)b.s();
        SecP192R1FieldElement Y2 = (SecP192R1FieldElement)b.t();

        SecP192R1FieldElement Z1 = (SecP192R1FieldElement)d[0];
        SecP192R1FieldElement Z2 = (SecP192R1FieldElement)b.u(0);

        int[] t1 = Nat192.l();
        int[] t2 = Nat192.j();
        int[] t3 = Nat192.j();
        int[] t4 = Nat192.j();

        // When Z1.k() is true, U2 and S2 alias b's own arrays and are only read; otherwise they
        // are built in t2 and t3. The Z2 block mirrors this, using t1 and t4 and this point's
        // coordinates.
        boolean Z1IsOne = Z1.k();
        int[] U2, S2;
        if (Z1IsOne)
        {
            U2 = X2.g;
            S2 = Y2.g;
        }
        else
        {
            S2 = t3;
            SecP192R1Field.p(Z1.g, S2);

            U2 = t2;
            SecP192R1Field.i(S2, X2.g, U2);

            SecP192R1Field.i(S2, Z1.g, S2);
            SecP192R1Field.i(S2, Y2.g, S2);
        }

        boolean Z2IsOne = Z2.k();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = X1.g;
            S1 = Y1.g;
        }
        else
        {
            S1 = t4;
            SecP192R1Field.p(Z2.g, S1);

            U1 = t1;
            SecP192R1Field.i(S1, X1.g, U1);

            SecP192R1Field.i(S1, Z2.g, S1);
            SecP192R1Field.i(S1, Y1.g, S1);
        }

        int[] H = Nat192.j();
        SecP192R1Field.s(U1, U2, H);

        int[] R = t2;
        SecP192R1Field.s(S1, S2, R);

        // When Nat192.x(H) holds, the general steps are skipped: if Nat192.x(R) also holds the
        // result is O() of this point, otherwise the curve's z() point.
        if (Nat192.x(H))
        {
            if (Nat192.x(R))
            {
                return O();
            }
            return curve.z();
        }

        int[] HSquared = t3;
        SecP192R1Field.p(H, HSquared);

        int[] G = Nat192.j();
        SecP192R1Field.i(HSquared, H, G);

        int[] V = t3;
        // V is derived from U1 before t1, which may hold U1, is reused as the output of Nat192.A.
        SecP192R1Field.i(HSquared, U1, V);

        SecP192R1Field.k(G, G);
        // S1, possibly stored in t4, is consumed here before X3 takes t4 as its storage.
        Nat192.A(S1, G, t1);

        SecP192R1Field.o(Nat192.b(V, V, G), G);

        // The results live in t4, G and H: X3 wraps t4, Y3 wraps G and Z3 wraps H.
        SecP192R1FieldElement X3 = new SecP192R1FieldElement(t4);
        SecP192R1Field.p(R, X3.g);

        int[] t5 = X3.g;
        SecP192R1Field.s(t5, G, t5);

        SecP192R1FieldElement Y3 = new SecP192R1FieldElement(G);
        SecP192R1Field.s(V, X3.g, Y3.g);
        SecP192R1Field.j(Y3.g, R, t1);
        SecP192R1Field.n(t1, Y3.g);

        SecP192R1FieldElement Z3 = new SecP192R1FieldElement(H);
        // Z3 starts from H and is combined with each input's z only when that z fails k().
        if (!Z1IsOne)
        {
            int[] t6 = Z3.g;
            SecP192R1Field.i(t6, Z1.g, t6);
        }
        if (!Z2IsOne)
        {
            int[] t6 = Z3.g;
            SecP192R1Field.i(t6, Z2.g, t6);
        }

        ECFieldElement[] zs = new ECFieldElement[]{ Z3 };
        return new ProjectivePoint(curve, X3, Y3, zs);
    }

    @Override
    protected ECPoint d()
    {
        // Copy built from g() and h() with a null curve and no z array.
        return new ProjectivePoint(null, g(), h());
    }
}
