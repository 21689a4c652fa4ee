package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * Two ASN.1 values encoded as a sequence of exactly two elements.
 *
 * <pre>
 *  r,
 *  s
 * </pre>
 */
public class DsaSignature2
        extends Asn1Object
{
    i    r;
    i    s;

    /**
     * Constructor
     *
     * @param r R value
     * @param s S value
     */
    public DsaSignature2(i r, i s)
    {
        this.r = r;
        this.s = s;
    }

    /**
     * Constructor
     *
     * @param seq ASN.1 sequence
     */
    private DsaSignature2(x seq)
    {
        // Accepts exactly two elements; element 0 becomes r and element 1 becomes s.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.r = i.I(seq.H(0));
        this.s = i.I(seq.H(1));
    }

    /**
     * Getter
     *
     * @return ASN.1 object
     */
    public static DsaSignature2 getInstance(Object o)
    {
        // An existing instance is returned as is and null gives null; any other input goes through
        // x.F and the two-element check.
        if (o instanceof DsaSignature2)
        {
            return (DsaSignature2) o;
        }
        else if (o != null)
        {
            return new DsaSignature2(x.F(o));
        }

        return null;
    }

    /**
     * Convert to an ASN.1 structure
     *
     * @return ASN.1 primitive
     */
    @Override
    public u toPrimitive()
    {
        e v = new e(2);

        // r is written before s, the order the parsing constructor reads them back.
        v.a(r);
        v.a(s);

        return new r1(v);
    }

    /**
     * Getter
     *
     * @return S value
     */
    public i getS()
    {
        return this.s;
    }

    /**
     * Getter
     *
     * @return R value
     */
    public i getR()
    {
        return this.r;
    }
}
