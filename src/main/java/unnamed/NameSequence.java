package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class NameSequence
    extends Asn1Object
{
    private final org.bouncycastle.asn1.x sequence;

    public NameSequence(NameEntry name)
    {
        this.sequence = new r1(name);
    }

    private NameSequence(org.bouncycastle.asn1.x sequence)
    {
        this.sequence = sequence;
    }

    public NameSequence(NameEntry[] names)
    {
        this.sequence = new r1(names);
    }

    public static NameSequence getInstance(Object obj)
    {
        if (obj instanceof NameSequence)
        {
            return (NameSequence)obj;
        }
        else if (obj != null)
        {
            return new NameSequence(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    @Override
    public u toAsn1Primitive()
    {
        return sequence;
    }

    public NameEntry[] getNames()
    {
        NameEntry[] names = new NameEntry[sequence.size()];

        for (int i = 0; i != names.length; i++)
        {
            names[i] = NameEntry.getInstance(sequence.H(i));
        }

        return names;
    }
}
