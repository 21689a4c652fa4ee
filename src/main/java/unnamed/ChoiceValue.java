/*
 * Holds one of two ASN.1 alternatives, a DomainParameters2 sequence or an octet string, and
 * encodes it as an explicit tag: 1 for the sequence, 2 for the octets. getInstance decides which
 * alternative it has from the input's runtime type and, for tagged input, from the tag number.
 * getOctets and getSequence each return null when the other alternative is held, so callers can
 * test which one is present.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class ChoiceValue
    extends ASN1Object
    implements ASN1Choice
{
    private ASN1Encodable value;

    public ChoiceValue(
        DomainParameters2 sequence)
    {
        this.value = sequence;
    }

    public ChoiceValue(
        ASN1OctetString octets)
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
        else if (obj instanceof org.bouncycastle.asn1.DEROctetString)
        {
            return new ChoiceValue((org.bouncycastle.asn1.DEROctetString)obj);
        }
        else if (obj instanceof org.bouncycastle.asn1.ASN1TaggedObject)
        {
            org.bouncycastle.asn1.ASN1TaggedObject tagged = (org.bouncycastle.asn1.ASN1TaggedObject)obj;

            // Only tag 1 is read as the sequence. Any other tag number, not just 2, is parsed as
            // an octet string.
            if (tagged.getTagNo() == 1)
            {
                return new ChoiceValue(DomainParameters2.getInstance(tagged, true));
            }
            else
            {
                return new ChoiceValue(ASN1OctetString.getInstance(tagged, true));
            }
        }
        else
        {
            // Any input that matched no case above is handed to DomainParameters2.getInstance,
            // which decides whether it can be parsed.
            return new ChoiceValue(DomainParameters2.getInstance(obj));
        }
    }

    public static ChoiceValue getTagged(
        org.bouncycastle.asn1.ASN1TaggedObject tagObj,
        boolean isExplicit)
    {
        // Only explicit tagging is accepted, because the chosen alternative is read from the inner
        // base object.
        if (!isExplicit)
        {
            throw new IllegalArgumentException("choice item must be explicitly tagged");
        }

        return ChoiceValue.getInstance(tagObj.getExplicitBaseObject());
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        if (value instanceof ASN1OctetString)
        {
            // The tag numbers mirror those in getInstance, so encoding a value and decoding it
            // again yields the same alternative.
            return new org.bouncycastle.asn1.DERTaggedObject(true, 2, value);
        }
        else
        {
            return new org.bouncycastle.asn1.DERTaggedObject(true, 1, value);
        }
    }

    public byte[] getOctets()
    {
        if (value instanceof ASN1OctetString)
        {
            return ((ASN1OctetString) value).getOctets();
        }
        else
        {
            return null;
        }
    }

    public DomainParameters2 getSequence()
    {
        if (value instanceof ASN1OctetString)
        {
            return null;
        }
        else
        {
            // The value goes through DomainParameters2.getInstance rather than a cast.
            return DomainParameters2.getInstance(value);
        }
    }
}
