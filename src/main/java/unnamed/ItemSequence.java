/*
 * An ASN.1 SEQUENCE of PairSequence5 elements, built from one item or an array, or wrapped around
 * an existing sequence by getInstance. toASN1Primitive returns the stored sequence object itself,
 * and getItems converts each element back to PairSequence5 in order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class ItemSequence
    extends ASN1Object
{
    private final org.bouncycastle.asn1.ASN1Sequence sequence;

    public ItemSequence(
        PairSequence5 obj)
    {
        sequence = new DERSequence(obj);
    }

    private ItemSequence(
        org.bouncycastle.asn1.ASN1Sequence seq)
    {
        sequence = seq;
    }

    public ItemSequence(
        PairSequence5[] objs)
    {
        sequence = new DERSequence(objs);
    }

    public static ItemSequence getInstance(
        Object  obj)
    {
        if (obj instanceof ItemSequence)
        {
            return (ItemSequence)obj;
        }
        else if (obj != null)
        {
            // Elements of the wrapped sequence are not converted here, only when getItems runs.
            return new ItemSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return sequence;
    }

    public PairSequence5[] getItems()
    {
        // A new array is built on each call. An empty sequence yields an empty array.
        PairSequence5[] rv = new PairSequence5[sequence.size()];

        for (int i = 0; i != rv.length; i++)
        {
            rv[i] = PairSequence5.getInstance(sequence.getObjectAt(i));
        }

        return rv;
    }
}
