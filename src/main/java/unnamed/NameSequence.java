/*
 * Wraps an ASN.1 SEQUENCE of NameEntry values as a Bouncy Castle ASN1Object. The constructors
 * build a DER sequence from one entry or several, getInstance converts an existing object, and
 * getNames turns each element back into a NameEntry.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class NameSequence
    extends ASN1Object
{
    private final org.bouncycastle.asn1.ASN1Sequence sequence;

    public NameSequence(NameEntry name)
    {
        this.sequence = new DERSequence(name);
    }

    private NameSequence(org.bouncycastle.asn1.ASN1Sequence sequence)
    {
        this.sequence = sequence;
    }

    public NameSequence(NameEntry[] names)
    {
        this.sequence = new DERSequence(names);
    }

    /**
     * Returns the argument itself if it is already a NameSequence and null for null. Anything else
     * is parsed through ASN1Sequence.getInstance.
     */
    public static NameSequence getInstance(Object obj)
    {
        if (obj instanceof NameSequence)
        {
            return (NameSequence)obj;
        }
        else if (obj != null)
        {
            return new NameSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The stored sequence itself is the encoding, with no re-encoding here.
        return sequence;
    }

    public NameEntry[] getNames()
    {
        NameEntry[] names = new NameEntry[sequence.size()];

        // Each call builds a fresh array by converting every element, so changing the returned
        // array leaves the sequence untouched.
        for (int i = 0; i != names.length; i++)
        {
            names[i] = NameEntry.getInstance(sequence.getObjectAt(i));
        }

        return names;
    }
}
