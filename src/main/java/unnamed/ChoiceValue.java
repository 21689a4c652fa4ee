package unnamed;

import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * Holds one of two alternatives: a DomainParameters2 or an s.
 */
public class ChoiceValue
    extends Asn1Object
    implements Asn1Choice
{
    private Asn1Value value;

    public ChoiceValue(
        DomainParameters2 sequence)
    {
        this.value = sequence;
    }

    public ChoiceValue(
        s octets)
    {
        this.value = octets;
    }

    public static ChoiceValue getInstance(
        Object  obj)
    {
        if (obj instanceof ChoiceValue)
        {
            return (ChoiceValue)obj;
        }
        else if (obj instanceof org.bouncycastle.asn1.n1)
        {
            return new ChoiceValue((org.bouncycastle.asn1.n1)obj);
        }
        else if (obj instanceof org.bouncycastle.asn1.c0)
        {
            org.bouncycastle.asn1.c0 tagged = (org.bouncycastle.asn1.c0)obj;

            // Tag number 1 selects DomainParameters2. Every other tag number is read as s.
            if (tagged.g() == 1)
            {
                return new ChoiceValue(DomainParameters2.getInstance(tagged, true));
            }
            else
            {
                return new ChoiceValue(s.F(tagged, true));
            }
        }
        else
        {
            return new ChoiceValue(DomainParameters2.getInstance(obj));
        }
    }

    public static ChoiceValue getTagged(
        org.bouncycastle.asn1.c0 tagObj,
        boolean isExplicit)
    {
        // Only explicit tagging is accepted. Implicit tagging throws.
        if (!isExplicit)
        {
            throw new IllegalArgumentException("choice item must be explicitly tagged");
        }

        return ChoiceValue.getInstance(tagObj.M());
    }

    @Override
    public u toPrimitive()
    {
        // Writes tag 2 for s and tag 1 otherwise, matching what getInstance reads back.
        if (value instanceof s)
        {
            return new org.bouncycastle.asn1.u1(true, 2, value);
        }
        else
        {
            return new org.bouncycastle.asn1.u1(true, 1, value);
        }
    }

    public byte[] getOctets()
    {
        // Returns null when the value is the DomainParameters2 alternative.
        if (value instanceof s)
        {
            return ((s) value).G();
        }
        else
        {
            return null;
        }
    }

    public DomainParameters2 getSequence()
    {
        // Returns null when the value is the s alternative.
        if (value instanceof s)
        {
            return null;
        }
        else
        {
            return DomainParameters2.getInstance(value);
        }
    }
}
