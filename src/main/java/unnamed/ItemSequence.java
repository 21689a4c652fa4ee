package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class ItemSequence
    extends Asn1Object
{
    private final org.bouncycastle.asn1.x sequence;

    public ItemSequence(
        PairSequence5 obj)
    {
        sequence = new r1(obj);
    }

    private ItemSequence(
        org.bouncycastle.asn1.x seq)
    {
        sequence = seq;
    }

    public ItemSequence(
        PairSequence5[] objs)
    {
        sequence = new r1(objs);
    }

    /**
     * Returns the same object if it is already an ItemSequence and null for null input. Anything
     * else is parsed as a sequence.
     */
    public static ItemSequence getInstance(
        Object  obj)
    {
        if (obj instanceof ItemSequence)
        {
            return (ItemSequence)obj;
        }
        else if (obj != null)
        {
            return new ItemSequence(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    @Override
    public u toASN1Object()
    {
        return sequence;
    }

    /**
     * Each element is converted with PairSequence5.getInstance. An empty sequence gives an empty
     * array.
     */
    public PairSequence5[] getItems()
    {
        PairSequence5[] rv = new PairSequence5[sequence.size()];

        for (int i = 0; i != rv.length; i++)
        {
            rv[i] = PairSequence5.getInstance(sequence.H(i));
        }

        return rv;
    }
}
