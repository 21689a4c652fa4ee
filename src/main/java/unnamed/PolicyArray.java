/*
 * ASN.1 SEQUENCE of FirstChoice items, built from one item, from an array, or from a parsed
 * sequence, and encoded back as a DER SEQUENCE in the stored order. Arrays pass through
 * ChoiceArrays.copy both when they are stored and when getItems returns them.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;

public class PolicyArray
    extends ASN1Object
{
    private final FirstChoice[] items;

    public PolicyArray(FirstChoice item)
    {
        this.items = new FirstChoice[]{ item };
    }

    private PolicyArray(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // Turning each element of the parsed sequence into a FirstChoice is left to
        // ChoiceArrays.fromSequence.
        items = ChoiceArrays.fromSequence(seq);
    }

    public PolicyArray(FirstChoice[] items)
    {
        this.items = ChoiceArrays.copy(items);
    }

    public static PolicyArray getInstance(Object obj)
    {
        // An existing instance is returned as is, other non-null input is parsed as a sequence,
        // and null gives null.
        if (obj instanceof PolicyArray)
        {
            return (PolicyArray)obj;
        }
        else if (obj != null)
        {
            return new PolicyArray(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public static PolicyArray getInstanceTagged(ASN1TaggedObject taggedObject, boolean explicit)
    {
        // The explicit flag says whether the tag wraps a full SEQUENCE or replaces the SEQUENCE
        // tag.
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(taggedObject, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return new DERSequence(items);
    }

    public FirstChoice[] getItems()
    {
        return ChoiceArrays.copy(items);
    }
}
