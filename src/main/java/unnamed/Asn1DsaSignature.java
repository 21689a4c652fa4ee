package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Two ASN.1 values encoded as a sequence of exactly two elements.
 *
 * <pre>
 *  r,
 *  s
 * </pre>
 */
public class Asn1DsaSignature
        extends ASN1Object
{
    ASN1Integer    r;
    ASN1Integer    s;

    /**
     * Constructor
     *
     * @param r R value
     * @param s S value
     */
    public Asn1DsaSignature(ASN1Integer r, ASN1Integer s)
    {
        this.r = r;
        this.s = s;
    }

    /**
     * Constructor
     *
     * @param seq ASN.1 sequence
     */
    private Asn1DsaSignature(ASN1Sequence seq)
    {
        // Accepts exactly two elements; element 0 becomes r and element 1 becomes s.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.r = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.s = ASN1Integer.getInstance(seq.getObjectAt(1));
    }

    /**
     * Getter
     *
     * @return ASN.1 object
     */
    public static Asn1DsaSignature getInstance(Object o)
    {
        // An existing instance is returned as is and null gives null; any other input goes through
        // x.F and the two-element check.
        if (o instanceof Asn1DsaSignature)
        {
            return (Asn1DsaSignature) o;
        }
        else if (o != null)
        {
            return new Asn1DsaSignature(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * Convert to an ASN.1 structure
     *
     * @return ASN.1 primitive
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        // r is written before s, the order the parsing constructor reads them back.
        v.add(r);
        v.add(s);

        return new DERSequence(v);
    }

    /**
     * Getter
     *
     * @return S value
     */
    public ASN1Integer getS()
    {
        return this.s;
    }

    /**
     * Getter
     *
     * @return R value
     */
    public ASN1Integer getR()
    {
        return this.r;
    }
}
