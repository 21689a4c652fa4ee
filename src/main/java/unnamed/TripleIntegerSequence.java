/*
 * Models an ASN.1 structure of exactly three INTEGERs, encoded as a DER SEQUENCE in the order
 * first, second, third. Instances are built either from three BigIntegers or by parsing through
 * getInstance or getTagged. Parsing rejects sequences that do not have three elements. The getters
 * return the stored values as BigInteger.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;

public class TripleIntegerSequence
    extends ASN1Object
{
    /**
     * These fields are package-private and not final, so code in the same package can replace them
     * after construction.
     */
    org.bouncycastle.asn1.ASN1Integer first;
    org.bouncycastle.asn1.ASN1Integer second;
    org.bouncycastle.asn1.ASN1Integer third;

    public TripleIntegerSequence(BigInteger first, BigInteger second, BigInteger third)
    {
        this.first = new org.bouncycastle.asn1.ASN1Integer(first);
        this.second = new org.bouncycastle.asn1.ASN1Integer(second);
        this.third = new org.bouncycastle.asn1.ASN1Integer(third);
    }

    private TripleIntegerSequence(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // A sequence of two or four elements is rejected here, before any element is read.
        if (seq.size() != 3)
        {
            throw new IllegalArgumentException("Bad sequence size: "
                + seq.size());
        }

        Enumeration en = seq.getObjects();

        // Elements are read in encoding order, so the first element always becomes first. Each
        // element must convert to an INTEGER.
        this.first = org.bouncycastle.asn1.ASN1Integer.getInstance(en.nextElement());
        this.second = org.bouncycastle.asn1.ASN1Integer
            .getInstance(en.nextElement());
        this.third = org.bouncycastle.asn1.ASN1Integer.getInstance(en.nextElement());
    }

    public static TripleIntegerSequence getInstance(Object o)
    {
        // Passing null returns null rather than throwing. An existing instance is returned as is,
        // without copying.
        if (o instanceof TripleIntegerSequence)
        {
            return (TripleIntegerSequence)o;
        }
        else if (o != null)
        {
            return new TripleIntegerSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * explicit selects whether the tag wraps the SEQUENCE, when true, or replaces its own tag,
     * when false.
     */
    public static TripleIntegerSequence getTagged(org.bouncycastle.asn1.ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        v.add(this.first);
        v.add(this.second);
        v.add(this.third);

        // DER gives one fixed encoding, so the same three values always produce the same bytes.
        return new DERSequence(v);
    }

    public BigInteger getThird()
    {
        return third.getValue();
    }

    public BigInteger getFirst()
    {
        return first.getValue();
    }

    public BigInteger getSecond()
    {
        return second.getValue();
    }
}
