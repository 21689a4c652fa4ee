/*
 * Holds a signature as its two integers r and s and converts it to and from an ASN.1 SEQUENCE of
 * two INTEGERs with Bouncy Castle. getInstance and getTaggedInstance parse a sequence through the
 * private constructor, and toASN1Primitive writes the pair back as a DER sequence in r, s order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;

public class DsaSignature
        extends org.bouncycastle.asn1.ASN1Object
{

    private BigInteger r;

    private BigInteger s;

    public DsaSignature(BigInteger r, BigInteger s)
    {
        this.r = r;
        this.s = s;
    }

    private DsaSignature(ASN1Sequence seq)
    {
        // Any sequence that does not have exactly two elements is rejected before either value is
        // read.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        // Element order sets meaning: the first INTEGER is r and the second is s; a non-INTEGER
        // element makes ASN1Integer.getInstance throw.
        this.r = ASN1Integer.getInstance(e.nextElement()).getValue();
        this.s = ASN1Integer.getInstance(e.nextElement()).getValue();
    }

    public static DsaSignature getInstance(Object obj)
    {
        // An existing instance is returned as is, not copied.
        if (obj instanceof DsaSignature )
        {
            return (DsaSignature )obj;
        }
        else if (obj != null)
        {
            return new DsaSignature (ASN1Sequence.getInstance(obj));
        }

        // A null input gives null rather than an exception.
        return null;
    }

    /**
     * explicit is passed straight to ASN1Sequence.getInstance to choose how the tagged object is
     * unwrapped before parsing.
     */
    public static DsaSignature getTaggedInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 2 matches the fixed r, s pair; swapping the two adds would swap the values on
        // decode.
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(new ASN1Integer(getR()));
        v.add(new ASN1Integer(getS()));

        return new DERSequence(v);
    }

    public BigInteger getR()
    {
        return r;
    }

    public BigInteger getS()
    {
        return s;
    }
}
