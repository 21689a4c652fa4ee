package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class PairSequence2
    extends Asn1Object
{
    private r first;
    private s second;

    public PairSequence2(r first, s second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads the first two elements in order; a mismatched type throws ClassCastException, fewer
     * than two throws NoSuchElementException, and extra elements are ignored.
     */
    private PairSequence2(org.bouncycastle.asn1.x obj)
    {
        Enumeration e = obj.I();

        this.first = (r)e.nextElement();
        this.second = (s)e.nextElement();
    }

    /**
     * Returns the same instance if it is already one, and null for null.
     */
    public static PairSequence2 getInstance(Object o)
    {
        if (o instanceof PairSequence2)
        {
            return (PairSequence2)o;
        }
        if (o != null)
        {
             return new PairSequence2(org.bouncycastle.asn1.x.F(o));
        }
        return null;
    }

    @Override
    public u toPrimitive()
    {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        v.a(first);
        v.a(second);
        return new r1(v);
    }

    public r getFirst() {
        return first;
    }

    public s getSecond() {
        return second;
    }
}
