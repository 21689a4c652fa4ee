/*
 * ASN.1 pair of an AlgorithmIdentity followed by an octet string, encoded as a DER SEQUENCE.
 * getInstance returns an existing instance as is, parses anything else through
 * ASN1Sequence.getInstance, and returns null for null. toASN1Primitive writes the two fields back
 * in the order the parsing constructor reads them.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;

public class KeyPairSequence
    extends ASN1Object
{
    private AlgorithmIdentity first;
    private ASN1OctetString second;

    public KeyPairSequence(
        AlgorithmIdentity first,
        ASN1OctetString second)
    {
        this.first = first;
        this.second = second;
    }

    private KeyPairSequence(
        ASN1Sequence seq)
    {
        // Elements are read by index without a size check: a sequence with fewer than two elements
        // throws from getObjectAt, and any extra elements are ignored.
        this.first = AlgorithmIdentity.getInstance(seq.getObjectAt(0));
        // The cast throws ClassCastException when the second element is not an octet string.
        this.second = (ASN1OctetString)seq.getObjectAt(1);
    }

    public static KeyPairSequence getInstance(
        Object obj)
    {
        if (obj instanceof KeyPairSequence)
        {
            return (KeyPairSequence)obj;
        }
        else if (obj != null)
        {
            return new KeyPairSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static KeyPairSequence getTagged(
        ASN1TaggedObject taggedObject,
        boolean declaredExplicit)
    {
        // declaredExplicit is passed to ASN1Sequence.getInstance to choose explicit or implicit
        // tagging.
        return getInstance(ASN1Sequence.getInstance(taggedObject, declaredExplicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(first);
        v.add(second);

        return new DERSequence(v);
    }

    public ASN1OctetString getSecond()
    {
        return second;
    }

    public AlgorithmIdentity getFirst()
    {
        return first;
    }
}
