/*
 * ASN.1 object for a two-element SEQUENCE made of an OBJECT IDENTIFIER followed by an OCTET
 * STRING. getInstance returns an existing instance unchanged, parses any other non-null input
 * through ASN1Sequence.getInstance, and maps null to null. toASN1Primitive writes the two fields
 * back as a DER sequence in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class PairSequence2
    extends ASN1Object
{
    private ASN1ObjectIdentifier first;
    private ASN1OctetString second;

    public PairSequence2(ASN1ObjectIdentifier first, ASN1OctetString second)
    {
        this.first = first;
        this.second = second;
    }

    private PairSequence2(org.bouncycastle.asn1.ASN1Sequence obj)
    {
        Enumeration e = obj.getObjects();

        // Elements are taken by position with plain casts. A wrong element type throws
        // ClassCastException, and any elements after the second are ignored.
        this.first = (ASN1ObjectIdentifier)e.nextElement();
        this.second = (ASN1OctetString)e.nextElement();
    }

    public static PairSequence2 getInstance(Object o)
    {
        if (o instanceof PairSequence2)
        {
            return (PairSequence2)o;
        }
        if (o != null)
        {
             return new PairSequence2(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 2 matches the two fields. Their order here must match the order the parsing
        // constructor reads them in.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        v.add(first);
        v.add(second);
        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getFirst() {
        return first;
    }

    public ASN1OctetString getSecond() {
        return second;
    }
}
