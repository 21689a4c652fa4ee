/*
 * ASN.1 pair of a KeyAlgorithmId and a KeyMaterial, encoded as a two-element DER SEQUENCE.
 * getInstance returns an existing instance as is, unwraps an ASN1Wrapper through toAsn1Object,
 * parses anything else with ASN1Sequence.getInstance, and returns null for null. toASN1Primitive
 * writes the fields back in the order the parsing constructor reads them.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;

public class TwoPartSequence2
    extends ASN1Object
{
    private final KeyAlgorithmId first;
    private final KeyMaterial second;

    public TwoPartSequence2(KeyAlgorithmId first, KeyMaterial second)
    {
        this.first = first;
        this.second = second;
    }

    private TwoPartSequence2(ASN1Sequence seq)
    {
        // Only a sequence of exactly two elements is accepted; one of size 1 or 3 is rejected
        // before any field is parsed.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("expected sequence size of 2");
        }

        this.first = KeyAlgorithmId.getInstance(seq.getObjectAt(0));
        this.second = KeyMaterial.getInstance(seq.getObjectAt(1));
    }

    public static TwoPartSequence2 getInstance(Object obj)
    {
        if (obj instanceof TwoPartSequence2)
        {
            return (TwoPartSequence2)obj;
        }
        else if (obj != null)
        {
            if (obj instanceof ASN1Wrapper)
            {
                // ASN1Wrapper objects are converted with toAsn1Object before sequence parsing,
                // instead of being handed to ASN1Sequence.getInstance directly.
                return new TwoPartSequence2(ASN1Sequence.getInstance(((ASN1Wrapper)obj).toAsn1Object()));
            }
            return new TwoPartSequence2(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Encodes both parts as a two-element sequence.
     *
     * @return a basic ASN.1 object representation.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The elements go in the order first then second, matching getObjectAt(0) and
        // getObjectAt(1) in the parsing constructor, so encoding and then parsing keeps both
        // fields in place.
        ASN1Encodable[] v = new ASN1Encodable[2];

        v[0] = first;
        v[1] = second;

        return new DERSequence(v);
    }

    public KeyMaterial getSecond()
    {
        return second;
    }

    public KeyAlgorithmId getFirst()
    {
        return first;
    }
}
